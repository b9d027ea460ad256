/*
 * Receives an edited BodyPartDamage and stores it back at its fixed position in the shared list.
 * It then refreshes the damage summary in the status view and rebuilds the part list in the
 * container from that same list.
 */
package app.ui;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ItemUpdateCallback implements Function1 {
    public final DpConverter dpConverter;
    public final Activity activity;
    public final ArrayList<BodyPartDamage> items;
    public final LinearLayout container;
    public final int index;
    public final TextView statusView;

    public ItemUpdateCallback(ArrayList<BodyPartDamage> items, int index, TextView statusView, LinearLayout container, Activity activity, DpConverter dpConverter) {
        this.items = items;
        this.index = index;
        this.statusView = statusView;
        this.container = container;
        this.activity = activity;
        this.dpConverter = dpConverter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        BodyPartDamage bodyPartDamage = (BodyPartDamage) o;
        Intrinsics.checkNotNullParameter(bodyPartDamage, "updated");
        // The list is updated first so both refresh calls read the new item. An index outside the
        // list makes ArrayList.set throw, and a null item fails the check above.
        this.items.set(this.index, bodyPartDamage);
        LocalizedStrings.showDamageSummary(this.items, this.statusView);
        LocalizedStrings.populatePartList(this.container, this.items, this.activity, this.dpConverter, this.statusView);
        // Unit is returned because the object serves as a Kotlin one-argument function with no
        // result.
        return Unit.INSTANCE;
    }
}
