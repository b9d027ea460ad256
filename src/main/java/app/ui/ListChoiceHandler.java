/*
 * Reacts to a pick from a choice dialog: the picked index selects an entry in items, and choiceId
 * says what type the entries are and what to do with the pick. Tire and vehicle picks open a
 * second choice dialog handled by ActionHandler2. An order pick opens that order's detail screen.
 */
package app.ui;

import android.content.Intent;

import com.bradetor.tamirkolay.MainActivity;
import com.bradetor.tamirkolay.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ListChoiceHandler implements Function1 {
    /**
     * 0 means TireStorage entries, 1 means ServiceOrder entries, and any other value means Vehicle
     * entries. items must match this, or the casts below fail.
     */
    public final int choiceId;
    public final List items;
    public final MainActivity activity;

    public ListChoiceHandler(List itemList, MainActivity mainActivity, int choiceId) {
        this.choiceId = choiceId;
        this.items = itemList;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.choiceId;
        kotlin.Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        List itemList = this.items;
        // The argument must be an Integer index inside items, otherwise the cast or get() throws.
        int intValue = ((Integer) obj).intValue();
        switch (i) {
            case 0: {
                TireStorage tireStorage = (TireStorage) itemList.get(intValue);
                // Delivery is always option 0. The WhatsApp option is added only when the phone is
                // not blank, so the second dialog has one or two entries.
                ArrayList options = CollectionsKt.arrayListOf(new String[]{"✅ ".concat(LocalizedStrings.localize("Müşteriye Teslim Et", "Deliver to Customer"))});
                if (!StringsKt.isBlank(tireStorage.customerPhone)) {
                    options.add("💬 ".concat(LocalizedStrings.localize("WhatsApp ile Haber Ver", "Notify via WhatsApp")));
                }
                ServiceReports.showChoiceDialog(mainActivity, StringsKt.trim(tireStorage.customerName + " · " + tireStorage.tireBrand + " " + tireStorage.tireSize).toString(), options, new ActionHandler2(mainActivity, 1, tireStorage));
                return unit;
            }
            case 1: {
                ServiceOrder serviceOrder = (ServiceOrder) itemList.get(intValue);
                Intent intent = new Intent(mainActivity, (Class<?>) OrderDetailActivity.class);
                // The detail screen receives the order's id under "extra_order_id".
                intent.putExtra("extra_order_id", serviceOrder.id);
                mainActivity.startActivity(intent);
                return unit;
            }
            default: {
                Vehicle vehicle = (Vehicle) itemList.get(intValue);
                // Vehicles always get both the history and the reminder options, with no phone
                // check at this stage.
                List options = CollectionsKt.listOf(new String[]{"📜 ".concat(LocalizedStrings.localize("Araç Geçmişini Aç", "Open Vehicle History")), "📲 ".concat(LocalizedStrings.localize("WhatsApp Bakım Hatırlatması Gönder", "Send WhatsApp Reminder"))});
                ServiceReports.showChoiceDialog(mainActivity, vehicle.plateOrSerial, options, new ActionHandler2(mainActivity, 0, vehicle));
                return unit;
            }
        }
    }
}
