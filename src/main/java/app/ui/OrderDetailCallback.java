/*
 * Receives the result of three order-detail dialogs and writes it to the database, with mode
 * selecting the path as the field comment lists. Mode 0 gets a signature File and records it as
 * service media. Mode 1 gets the entered values and adds the first one to the labor cost. Other
 * modes get a BodyDamageReport and rewrite the accessories text. Both header updates pass every
 * other column from the order captured at construction, so a stale order object writes stale
 * values back. Each path ends with refreshUi() on the activity.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import data.AppDatabase;

import android.app.Dialog;

import com.bradetor.tamirkolay.OrderDetailActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OrderDetailCallback implements Function1 {
    public final OrderDetailActivity activity;
    public final ServiceOrder order;

    // 0: customer signature saved, 1: labor amount added, other: body damage report updated
    public final int mode;

    public OrderDetailCallback(OrderDetailActivity activity, ServiceOrder serviceOrder, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.order = serviceOrder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                File sigFile = (File) obj;
                Intrinsics.checkNotNullParameter(sigFile, "sigFile");
                OrderDetailActivity orderDetailActivity = this.activity;
                AppDatabase appDatabase = AppDatabase.Companion.getDatabaseHelper(orderDetailActivity);
                long currentTimeMillis = System.currentTimeMillis();
                // Locale.US keeps the digits ASCII whatever the device locale is.
                String note = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(currentTimeMillis));
                Intrinsics.checkNotNullExpressionValue(note, "format(...)");
                long j = this.order.id;
                String absolutePath = sigFile.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                String title = LocalizedStrings.localize("Müşteri İmzası", "Customer Signature");
                // The note is the save time followed by the localized title in parentheses, e.g.
                // "<dd.MM.yyyy HH:mm> (Customer Signature)".
                AppDatabase.addServiceMedia(appDatabase, j, absolutePath, "MUSTERI_IMZA_TESLIM", note + " (" + title + ")", 48);
                String title2 = LocalizedStrings.localize("İmza Kaydedildi", "Signature Saved");
                String message = LocalizedStrings.localize("Müşteri imzası başarıyla kaydedildi ve iş emri PDF çıktısına eklendi.", "Signature saved and attached to PDF.");
                // The dialog is skipped when the activity is closing or destroyed; the media
                // record is already saved either way.
                if (!orderDetailActivity.isFinishing() && !orderDetailActivity.isDestroyed()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(orderDetailActivity);
                    builder.setTitle(title2);
                    builder.setMessage(message);
                    Dialog dialog = a4.AppUtils.createDialog("Tamam", "OK", builder, null);
                    dialog.setOnKeyListener(LocalizedStrings.helper);
                    // A failed show is ignored, so refreshUi() below still runs.
                    try {
                        dialog.show();
                    } catch (Exception unused) {
                    }
                }
                orderDetailActivity.refreshUi();
                break;
            case 1:
                List vals = (List) obj;
                Intrinsics.checkNotNullParameter(vals, "vals");
                // Only the first entered value is read, and an empty list throws here; an
                // unparsable amount gives null and adds 0, leaving the cost as it was.
                Long parsedAmount = LocalizedStrings.parseMoney((String) vals.get(0));
                long addedAmount = parsedAmount != null ? parsedAmount.longValue() : 0L;
                OrderDetailActivity orderDetailActivity2 = this.activity;
                // The new labor cost is the stored cost plus the entry, e.g. 500 stored and "250"
                // entered give 750; this path keys the update by the activity's orderId rather
                // than order.id.
                AppDatabase.updateServiceOrderHeader(AppDatabase.Companion.getDatabaseHelper(orderDetailActivity2), orderDetailActivity2.orderId, this.order.customerId, this.order.currentKm, this.order.nextKm, this.order.nextDate, this.order.fuelLevel, this.order.accessoriesAndValuables, this.order.complaint, this.order.diagnosisNotes, this.order.deferredIssuesNote, this.order.maintenanceChecklistJson, this.order.laborCost + addedAmount, this.order.discount, this.order.warrantyDays);
                orderDetailActivity2.refreshUi();
                return null;
            default:
                BodyDamageReport updated = (BodyDamageReport) obj;
                Intrinsics.checkNotNullParameter(updated, "updated");
                String damageSummary = DamageReportUtils.buildDamageSummary(updated);
                // The existing accessories text goes through splitDamageItems first, and only its
                // result is kept.
                String existingItems = OrderDetailActivity.splitDamageItems(this.order.accessoriesAndValuables);
                List items = CollectionsKt.createListBuilder();
                // A blank remainder is dropped, so the joined text never starts with an empty
                // item.
                if (!StringsKt.isBlank(existingItems)) {
                    items.add(existingItems);
                }
                // The damage summary is added only when at least one part is damaged; with no
                // damage and no remaining items, the column becomes an empty string.
                if (updated.countDamaged() > 0) {
                    items.add("Kaporta: ".concat(damageSummary));
                }
                // Items are joined with " • ", e.g. "Spare key • Kaporta: <summary>".
                String joined = CollectionsKt.joinToString(CollectionsKt.build(items), " • ", "", "", -1, "...", null);
                OrderDetailActivity orderDetailActivity3 = this.activity;
                AppDatabase.updateServiceOrderHeader(AppDatabase.Companion.getDatabaseHelper(orderDetailActivity3), this.order.id, this.order.customerId, this.order.currentKm, this.order.nextKm, this.order.nextDate, this.order.fuelLevel, joined, this.order.complaint, this.order.diagnosisNotes, this.order.deferredIssuesNote, this.order.maintenanceChecklistJson, this.order.laborCost, this.order.discount, this.order.warrantyDays);
                orderDetailActivity3.refreshUi();
                break;
        }
        return Unit.INSTANCE;
    }
}
