/*
 * A dialog button handler that saves the trimmed text of an EditText as the mechanic notes of a
 * service order, then refreshes the order screen. The update rewrites the whole order header,
 * taking every other column from the ServiceOrder captured when the listener was built.
 */
package app.ui;

import data.AppDatabase;
import android.content.DialogInterface;
import android.widget.EditText;

import com.bradetor.tamirkolay.OrderDetailActivity;

import a4.AppUtils;

public final class SaveNotesListener implements DialogInterface.OnClickListener {
    public final EditText text;
    public final OrderDetailActivity activity;
    public final ServiceOrder order;

    public SaveNotesListener(EditText editText, OrderDetailActivity orderDetailActivity, ServiceOrder serviceOrder) {
        this.text = editText;
        this.activity = orderDetailActivity;
        this.order = serviceOrder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is not checked, so this runs for any button the listener is attached to.
        String text = AppUtils.getTrimmedText(this.text);
        ServiceReports companion = AppDatabase.Companion;
        OrderDetailActivity activity = this.activity;
        AppDatabase database = companion.getDatabaseHelper(activity);
        // The other columns are written from this captured object, not re-read from the database.
        ServiceOrder order = this.order;
        // Saves the order again with the entered text as the mechanic notes.
        AppDatabase.updateServiceOrderHeader(database, order.id, order.customerId, order.currentKm, order.nextKm, order.nextDate, order.fuelLevel,
                order.accessoriesAndValuables, order.complaint, order.diagnosisNotes, text, order.maintenanceChecklistJson,
                order.laborCost, order.discount, order.warrantyDays);
        // Refreshes after the write so the screen shows the stored notes.
        activity.refreshUi();
    }
}
