package app.ui;

import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import kotlin.Pair;

// Allowed next statuses for each service order status.
public abstract class ServiceStatusTransitions {
    /**
     * TESLIM_EDILDI and IPTAL map to SetsKt.emptySet() instead of a set of names. No entry lists TESLIM_EDILDI
     * or BEKLIYOR as a next status, and every other status can move to IPTAL.
     */
    public static final Object transitions = MapsKt.mapOf(new Pair[]{
            new Pair("BEKLIYOR", SetsKt.setOf(new String[]{"ARIZA_TESPITTE", "LIFTE_TAMIRDE", "PARCA_BEKLIYOR", "IPTAL"})),
            new Pair("ARIZA_TESPITTE", SetsKt.setOf(new String[]{"ONAY_BEKLIYOR", "LIFTE_TAMIRDE", "PARCA_BEKLIYOR", "IPTAL"})),
            new Pair("ONAY_BEKLIYOR", SetsKt.setOf(new String[]{"LIFTE_TAMIRDE", "PARCA_BEKLIYOR", "IPTAL"})),
            new Pair("LIFTE_TAMIRDE", SetsKt.setOf(new String[]{"PARCA_BEKLIYOR", "HAZIR", "IPTAL"})),
            new Pair("PARCA_BEKLIYOR", SetsKt.setOf(new String[]{"LIFTE_TAMIRDE", "HAZIR", "IPTAL"})),
            new Pair("HAZIR", SetsKt.setOf(new String[]{"LIFTE_TAMIRDE", "IPTAL"})),
            new Pair("TESLIM_EDILDI", SetsKt.emptySet()),
            new Pair("IPTAL", SetsKt.emptySet())
    });
}
