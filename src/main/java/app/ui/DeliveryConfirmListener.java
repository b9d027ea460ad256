/*
 * Handles the confirm button of the delivery dialog on the order detail screen. It reads the paid
 * amount and, in automotive mode, the next-service kilometre value, then saves them into the order
 * header. Inside one transaction it reloads the order and, unless the order is already
 * TESLIM_EDILDI, does four things: it freezes parts, total and profit figures on the order,
 * updates the vehicle's mileage and service targets, and books a cash or credit entry for the
 * chosen payment method. Then it refreshes the screen and shows a confirmation.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import data.AppDatabase;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.bradetor.tamirkolay.OrderDetailActivity;

import java.util.List;
import java.util.ListIterator;

import a4.AppUtils;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Ref;

public final class DeliveryConfirmListener implements DialogInterface.OnClickListener {
    public final EditText paidInput;
    public final OrderDetailActivity activity;
    public final EditText kmInput;
    public final ServiceOrder order;
    public final AppDatabase database;
    /**
     * Read only when onClick runs. Its element is cast to String and compared with equals, so it
     * must hold a non-null String by then.
     */
    public final Ref.ObjectRef paymentMethodHolder;

    public DeliveryConfirmListener(EditText paidInput, OrderDetailActivity orderDetailActivity, EditText kmInput, ServiceOrder serviceOrder, AppDatabase serviceDatabase, Ref.ObjectRef paymentMethodHolder) {
        this.paidInput = paidInput;
        this.activity = orderDetailActivity;
        this.kmInput = kmInput;
        this.order = serviceOrder;
        this.database = serviceDatabase;
        this.paymentMethodHolder = paymentMethodHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        long nextServiceKmValue;
        long nextServiceDate;
        Long parsedPaid = LocalizedStrings.parseMoney(this.paidInput.getText().toString());
        // A null result from parseMoney counts as 0 paid.
        long paidAmount = parsedPaid != null ? parsedPaid.longValue() : 0L;
        OrderDetailActivity orderDetailActivity = this.activity;
        boolean automotive = LocalizedStrings.isAutomotive(orderDetailActivity);
        ServiceOrder serviceOrder = this.order;
        if (automotive) {
            // Trimmed text goes through toIntOrNull, so " 45000 " gives 45000. "45.000", an empty
            // field or a value beyond Int range gives null and thus 0.
            Integer parsedKm = StringsKt.toIntOrNull(StringsKt.trim(this.kmInput.getText().toString()).toString());
            nextServiceKmValue = parsedKm != null ? parsedKm.intValue() : 0;
        } else {
            // Outside automotive mode the kilometre and date targets already on the order are
            // kept.
            nextServiceKmValue = serviceOrder.nextKm;
        }
        int nextServiceKm = (int) nextServiceKmValue;
        // In automotive mode the date is 31,536,000,000 ms past now, which is 365 × 86,400,000 ms,
        // so a leap year lands one calendar day early.
        if (automotive) {
            // next service is due one year from now
            nextServiceDate = System.currentTimeMillis() + 31536000000L;
        } else {
            nextServiceDate = serviceOrder.nextDate;
        }
        // Every other header value is passed back unchanged from the in-memory order. This write
        // happens before the transaction begins, so it stays even if the delivery step below is
        // skipped or rolled back.
        AppDatabase.updateServiceOrderHeader(this.database, orderDetailActivity.orderId, serviceOrder.customerId, serviceOrder.currentKm, nextServiceKm, nextServiceDate, serviceOrder.fuelLevel, serviceOrder.accessoriesAndValuables, serviceOrder.complaint, serviceOrder.diagnosisNotes, serviceOrder.deferredIssuesNote, serviceOrder.maintenanceChecklistJson, serviceOrder.laborCost, serviceOrder.discount, serviceOrder.warrantyDays);
        long orderId = orderDetailActivity.orderId;
        String paymentMethod = (String) this.paymentMethodHolder.element;
        long now = System.currentTimeMillis();
        AppDatabase serviceDatabase = this.database;
        SQLiteDatabase writableDatabase = serviceDatabase.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            // Reloaded inside the transaction, so the status check and the km and date figures
            // below come from the stored row rather than the in-memory copy.
            ServiceOrder current = serviceDatabase.findServiceOrder(orderId);
            if (current != null) {
                Long customerId = current.customerId;
                String orderNo = current.orderNo;
                int currentKm = current.currentKm;
                long savedServiceDate = current.nextDate;
                int savedServiceKm = current.nextKm;
                // an order that was already delivered keeps its frozen snapshot
                if (!current.status.equals("TESLIM_EDILDI")) {
                    // Two passes over the items: sales sum totalPrice and cost sums totalCost. For
                    // example, items priced 300 and 200 that cost 180 and 120 give 500 and 300.
                    List items = serviceDatabase.listServiceOrderItems(orderId);
                    ListIterator saleIterator = items.listIterator(0);
                    long partsSales = 0L;
                    while (true) {
                        if (!saleIterator.hasNext()) {
                            break;
                        }
                        partsSales += ((ServiceOrderItem) saleIterator.next()).totalPrice;
                    }
                    ListIterator costIterator = items.listIterator(0);
                    long partsCost = 0L;
                    while (true) {
                        if (!costIterator.hasNext()) {
                            break;
                        }
                        partsCost += ((ServiceOrderItem) costIterator.next()).totalCost;
                    }
                    // Not clamped: partsSales 500, laborCost 150 and discount 50 give 600, and a
                    // discount larger than the rest makes the total negative.
                    long grandTotal = partsSales + current.laborCost - current.discount;
                    // The nine bound values follow the placeholders in order. delivered_at always
                    // becomes now, while COALESCE keeps an earlier completed_at. Net profit is
                    // grandTotal minus partsCost, e.g. 600 − 300 = 300.
                    writableDatabase.execSQL("\n                UPDATE service_orders \n                SET status = 'TESLIM_EDILDI',\n                    delivered_at = ?,\n                    completed_at = COALESCE(completed_at, ?),\n                    paid_amount = ?,\n                    payment_method = ?,\n                    snapshot_parts_sales = ?,\n                    snapshot_parts_cost = ?,\n                    snapshot_grand_total = ?,\n                    snapshot_net_profit = ?\n                WHERE id = ?\n            ",
                            new Object[]{Long.valueOf(now), Long.valueOf(now), Long.valueOf(paidAmount), paymentMethod, Long.valueOf(partsSales), Long.valueOf(partsCost), Long.valueOf(grandTotal), Long.valueOf(grandTotal - partsCost), Long.valueOf(orderId)});
                    // Skipped when all three figures are zero or less. Otherwise each value is
                    // bound twice so that its CASE keeps the stored column when the figure is not
                    // positive; e.g. currentKm 52000 with nextKm 0 sets last_km and leaves
                    // next_service_km as it was.
                    if (currentKm > 0 || savedServiceKm > 0 || savedServiceDate > 0L) {
                        writableDatabase.execSQL("\n                    UPDATE vehicles_or_devices\n                    SET last_km = CASE WHEN ? > 0 THEN ? ELSE last_km END,\n                        next_service_km = CASE WHEN ? > 0 THEN ? ELSE next_service_km END,\n                        next_service_date = CASE WHEN ? > 0 THEN ? ELSE next_service_date END\n                    WHERE id = ?\n                ",
                                new Object[]{Integer.valueOf(currentKm), Integer.valueOf(currentKm), Integer.valueOf(savedServiceKm),
                                Integer.valueOf(savedServiceKm), Long.valueOf(savedServiceDate), Long.valueOf(savedServiceDate), Long.valueOf(current.vehicleId)});
                    }
                    // Cash is recorded only for NAKIT with a positive payment. If insertOrThrow
                    // fails it throws, and that rolls back the whole delivery.
                    if (paymentMethod.equals("NAKIT") && paidAmount > 0L) {
                        ContentValues values = new ContentValues();
                        values.put("kind", "IN");
                        values.put("amount", Long.valueOf(paidAmount));
                        values.put("note", "\u0130\u015f emri tahsilat\u0131: " + orderNo);
                        values.put("created_at", Long.valueOf(now));
                        writableDatabase.insertOrThrow("cash_moves", null, values);
                    }
                    // Total 600 with 400 paid books 200 on the customer's ledger, but only for
                    // VERESIYE and only when the order has a customer. An overpayment makes this
                    // negative, and then no entry is written.
                    long unpaid = grandTotal - paidAmount;
                    if (paymentMethod.equals("VERESIYE") && unpaid > 0L && customerId != null) {
                        ContentValues values = new ContentValues();
                        values.put("customer_id", customerId);
                        values.put("amount", Long.valueOf(unpaid));
                        values.put("kind", "SERVICE_ORDER");
                        values.put("service_order_id", Long.valueOf(current.id));
                        values.put("note", "\u0130\u015f emri veresiyesi: " + orderNo);
                        values.put("created_at", Long.valueOf(now));
                        writableDatabase.insertOrThrow("ledger", null, values);
                    }
                    // Reached only after every write succeeds. A missing or already delivered
                    // order leaves the transaction unmarked, so endTransaction rolls it back,
                    // though nothing was written inside it.
                    writableDatabase.setTransactionSuccessful();
                }
            }
        } finally {
            // An exception thrown above still propagates after the rollback, which skips the
            // refresh and the dialog.
            writableDatabase.endTransaction();
        }
        orderDetailActivity.refreshUi();
        String title = LocalizedStrings.localize("Teslim Edildi", "Delivered");
        String message = LocalizedStrings.localize("\u0130\u015f emri ba\u015far\u0131yla kapat\u0131ld\u0131 ve snapshot donduruldu.",
                "Order closed and snapshot frozen.");
        // Shown only while the activity is alive. show() is wrapped because it can still throw,
        // and any such failure is ignored.
        if (!orderDetailActivity.isFinishing() && !orderDetailActivity.isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(orderDetailActivity);
            builder.setTitle(title);
            builder.setMessage(message);
            Dialog resultDialog = AppUtils.createDialog("Tamam", "OK", builder, null);
            resultDialog.setOnKeyListener(LocalizedStrings.helper);
            try {
                resultDialog.show();
            } catch (Exception ignored) {
            }
        }
    }
}
