/*
 * Supplies the body-part checklist and the damage codes for a vehicle inspection, and turns a
 * filled report into one summary line. getPartsForVehicle builds a fresh list of BodyPartDamage
 * entries, each starting at code "TEMIZ" with an empty last field. buildDamageSummary later reads
 * a report's damages and keeps only the entries whose hasDamage() is true.
 */
package app.ui;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public abstract class DamageReportUtils {
    /**
     * Each pair maps a stored damage code to its display label; the labels are fixed text and are
     * not passed through LocalizedStrings.
     */
    public static final List DAMAGE_TYPES = CollectionsKt.listOf(new Pair[]{new Pair("TEMIZ", "✓ Kusursuz / Temiz"), new Pair("CIZIK", "✏️ Çizik (Ç)"), new Pair("GOCUK", "🔨 Göçük (G)"), new Pair("KIRIK", "💥 Kırık / Çatlak (K)"), new Pair("BOYALI", "🎨 Boyalı (B)"), new Pair("DEGISEN", "🔄 Değişmiş (D)"), new Pair("PAS", "⚠️ Pas / Boya Atığı (P)")});

    public static List getPartsForVehicle(String vehicleType) {
        Intrinsics.checkNotNullParameter(vehicleType, "vehicleType");
        // The match ignores case, so "motosiklet" also gets the eight motorcycle parts; any other
        // value, including an empty string, falls through to the fourteen car parts.
        if (vehicleType.equalsIgnoreCase("MOTOSIKLET")) {
            // Labels are resolved through LocalizedStrings.localize on every call, so a list built
            // earlier keeps the text chosen at that time.
            return CollectionsKt.listOf(new BodyPartDamage[]{new BodyPartDamage("ON_SIPERLIK", LocalizedStrings.localize("Ön Siperlik / Far", "Front Fairing / Headlight"), "TEMIZ", ""), new BodyPartDamage("ON_CAMURLUK", LocalizedStrings.localize("Ön Çamurluk", "Front Fender"), "TEMIZ", ""), new BodyPartDamage("YAKIT_DEPOSU", LocalizedStrings.localize("Yakıt Deposu", "Fuel Tank"), "TEMIZ", ""), new BodyPartDamage("SELE", LocalizedStrings.localize("Sele / Koltuk", "Seat"), "TEMIZ", ""), new BodyPartDamage("ARKA_GRENAJ", LocalizedStrings.localize("Arka Kuyruk / Çanta", "Rear Fairing / Box"), "TEMIZ", ""), new BodyPartDamage("SOL_GRENAJ", LocalizedStrings.localize("Sol Yan Grenaj", "Left Side Fairing"), "TEMIZ", ""), new BodyPartDamage("SAG_GRENAJ", LocalizedStrings.localize("Sağ Yan Grenaj", "Right Side Fairing"), "TEMIZ", ""), new BodyPartDamage("EGZOZ_DEMIR", LocalizedStrings.localize("Egzoz / Koruma Demiri", "Exhaust / Crash Bar"), "TEMIZ", "")});
        }
        return CollectionsKt.listOf(new BodyPartDamage[]{new BodyPartDamage("ON_TAMPON", LocalizedStrings.localize("Ön Tampon", "Front Bumper"), "TEMIZ", ""), new BodyPartDamage("KAPUT", LocalizedStrings.localize("Motor Kaputu", "Engine Hood"), "TEMIZ", ""), new BodyPartDamage("ON_CAM", LocalizedStrings.localize("Ön Cam", "Windshield"), "TEMIZ", ""), new BodyPartDamage("TAVAN", LocalizedStrings.localize("Tavan", "Roof"), "TEMIZ", ""), new BodyPartDamage("BAGAJ", LocalizedStrings.localize("Bagaj Kapağı", "Trunk Lid"), "TEMIZ", ""), new BodyPartDamage("ARKA_TAMPON", LocalizedStrings.localize("Arka Tampon", "Rear Bumper"), "TEMIZ", ""), new BodyPartDamage("SOL_ON_CAMURLUK", LocalizedStrings.localize("Sol Ön Çamurluk", "Front Left Fender"), "TEMIZ", ""), new BodyPartDamage("SOL_ON_KAPI", LocalizedStrings.localize("Sol Ön Kapı", "Front Left Door"), "TEMIZ", ""), new BodyPartDamage("SOL_ARKA_KAPI", LocalizedStrings.localize("Sol Arka Kapı", "Rear Left Door"), "TEMIZ", ""), new BodyPartDamage("SOL_ARKA_CAMURLUK", LocalizedStrings.localize("Sol Arka Çamurluk", "Rear Left Fender"), "TEMIZ", ""), new BodyPartDamage("SAG_ON_CAMURLUK", LocalizedStrings.localize("Sağ Ön Çamurluk", "Front Right Fender"), "TEMIZ", ""), new BodyPartDamage("SAG_ON_KAPI", LocalizedStrings.localize("Sağ Ön Kapı", "Front Right Door"), "TEMIZ", ""), new BodyPartDamage("SAG_ARKA_KAPI", LocalizedStrings.localize("Sağ Arka Kapı", "Rear Right Door"), "TEMIZ", ""), new BodyPartDamage("SAG_ARKA_CAMURLUK", LocalizedStrings.localize("Sağ Arka Çamurluk", "Rear Right Fender"), "TEMIZ", "")});
    }

    public static String buildDamageSummary(BodyDamageReport report) {
        Intrinsics.checkNotNullParameter(report, "report");
        Iterable iterable = report.damages;
        ArrayList arrayList = new ArrayList();
        // The report's order is kept, so the summary lists parts in the same order as the damages
        // list.
        for (Object obj : iterable) {
            if (((BodyPartDamage) obj).hasDamage()) {
                arrayList.add(obj);
            }
        }
        // An empty damages list, or one with no damaged entry, gives the intact message instead of
        // an empty string.
        if (arrayList.isEmpty()) {
            return LocalizedStrings.localize("Kaporta Kusursuz (Hasar/çizik tespit edilmedi)", "Bodywork Intact (No scratches/dents recorded)");
        }
        // Limit -1 means no truncation, so the "..." marker is never used; each kept entry is
        // formatted by LabelFormatter(0) and joined with "; ", e.g. three damaged parts give "A;
        // B; C".
        return CollectionsKt.joinToString(arrayList, "; ", "", "", -1, "...", (Function1) new LabelFormatter(0));
    }
}
