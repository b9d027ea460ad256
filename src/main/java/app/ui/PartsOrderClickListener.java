/*
 * Handles confirmation of the parts-order dialog. It gathers the ticked part names plus any typed
 * name and sends them through OrderDetailActivity's WhatsApp parts order. It can then move the
 * service order into the PARCA_BEKLIYOR status. partChecks holds pairs of a CheckBox and its part
 * name, read at click time. A failure of the status change is reported in a toast and not thrown.
 */
package app.ui;

import data.AppDatabase;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.bradetor.tamirkolay.OrderDetailActivity;

import a4.AppUtils;

import java.util.ArrayList;

public final class PartsOrderClickListener implements DialogInterface.OnClickListener {
    public final ArrayList partChecks;
    public final EditText customPartText;
    public final OrderDetailActivity activity;
    /**
     * A Kotlin mutable ref whose String element is read only when the button is pressed, so a
     * value set after this listener was built is still seen.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef partsDialog;
    public final CheckBox moveToPartsBox;
    public final ServiceOrder order;
    public final AppDatabase database;

    public PartsOrderClickListener(ArrayList partChecks, EditText customPartText, OrderDetailActivity activity, kotlin.jvm.internal.Ref.ObjectRef partsDialog, CheckBox moveToPartsBox, ServiceOrder order, AppDatabase database) {
        this.partChecks = partChecks;
        this.customPartText = customPartText;
        this.activity = activity;
        this.partsDialog = partsDialog;
        this.moveToPartsBox = moveToPartsBox;
        this.order = order;
        this.database = database;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppDatabase db = database;
        ArrayList selectedParts = new ArrayList<>();
        for (Object item : partChecks) {
            kotlin.Pair pair = (kotlin.Pair) item;
            CheckBox checkBox = (CheckBox) pair.getFirst();
            String str = (String) pair.getSecond();
            // Names are added in partChecks order, and unchecked boxes are skipped.
            if (checkBox.isChecked()) {
                selectedParts.add(str);
            }
        }
        String customPart = AppUtils.getTrimmedText(customPartText);
        // Typed text is trimmed first, so whitespace alone adds nothing.
        if (customPart.length() > 0) {
            selectedParts.add(customPart);
        }
        // With nothing chosen, a toast asks for a part, and no message is sent and no status
        // changes.
        if (selectedParts.isEmpty()) {
            Toast.makeText(activity, LocalizedStrings.localize("Lütfen sipariş edilecek en az bir parça seçin veya yazın.", "Please select or type at least one part."), Toast.LENGTH_SHORT).show();
            return;
        }
        OrderDetailActivity.sendPartsOrderWhatsApp(activity, selectedParts, (String) partsDialog.element);
        // order.status is the value captured when the listener was built. The update uses
        // activity.orderId, not the order's own id.
        if (moveToPartsBox.isChecked() && !order.status.equals("PARCA_BEKLIYOR")) {
            try {
                AppDatabase.changeServiceOrderStatus(db, activity.orderId, "PARCA_BEKLIYOR");
                // The screen is refreshed only after the status write succeeds.
                activity.refreshUi();
                Toast.makeText(activity, LocalizedStrings.localize("⏳ Araç 'Parça Bekleyenler Havuzu'na alındı.", "Vehicle moved to Awaiting Parts pool."), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
