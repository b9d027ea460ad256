/*
 * Runs one order-detail action picked by kind against the activity's current order: marking parts
 * arrived and the vehicle in repair, moving it to the awaiting-parts pool, reopening the order, or
 * opening settings. Status changes go through AppDatabase using the activity's orderId, and
 * refreshUi is then called so the screen shows the new state. invoke always returns Unit, so a
 * caller that treats this as a Kotlin function gets no useful value back.
 */
package app.ui;

import data.AppDatabase;
import android.content.Intent;
import android.widget.Toast;

import com.bradetor.tamirkolay.OrderDetailActivity;
import com.bradetor.tamirkolay.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Actions of the order detail screen; {@code kind} selects which one runs. */
public final class OrderActionTask implements Function0 {
    /**
     * kind is fixed at construction, so each instance always performs the same action.
     */
    public final int kind;
    public final OrderDetailActivity activity;

    public OrderActionTask(OrderDetailActivity orderDetailActivity, int kind) {
        this.kind = kind;
        this.activity = orderDetailActivity;
    }

    @Override
    public final Object invoke() {
        // Any kind outside 0 to 4 falls to the default branch, which repeats case 1.
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        final OrderDetailActivity orderDetailActivity = this.activity;
        switch (i) {
            case 0:
                // The database write comes first; if it throws, refreshUi and the success toast
                // are skipped and the exception's message is shown instead.
                try {
                    AppDatabase.changeServiceOrderStatus(AppDatabase.Companion.getDatabaseHelper(orderDetailActivity), orderDetailActivity.orderId, "LIFTE_TAMIRDE");
                    orderDetailActivity.refreshUi();
                    Toast.makeText(orderDetailActivity, LocalizedStrings.localize("✓ Parça geldi, araç lifte / tamire alındı.", "Parts arrived, vehicle moved to repair."), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(orderDetailActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                try {
                    AppDatabase.changeServiceOrderStatus(AppDatabase.Companion.getDatabaseHelper(orderDetailActivity), orderDetailActivity.orderId, "PARCA_BEKLIYOR");
                    orderDetailActivity.refreshUi();
                    Toast.makeText(orderDetailActivity, LocalizedStrings.localize("⏳ Araç Parça Bekleyenler Havuzuna alındı.", "Vehicle moved to Awaiting Parts pool."), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(orderDetailActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            // Cases 2 and 3 both reopen the order and have no try block, so a failure in
            // reopenServiceOrder propagates to whoever invoked this task.
            case 2:
                AppDatabase.Companion.getDatabaseHelper(orderDetailActivity).reopenServiceOrder(orderDetailActivity.orderId);
                orderDetailActivity.refreshUi();
                break;
            case 3:
                AppDatabase.Companion.getDatabaseHelper(orderDetailActivity).reopenServiceOrder(orderDetailActivity.orderId);
                orderDetailActivity.refreshUi();
                break;
            case 4:
                // Only this branch leaves the current screen; it starts SettingsActivity with the
                // order detail activity as context.
                orderDetailActivity.startActivity(new Intent(orderDetailActivity, SettingsActivity.class));
                break;
            default:
                try {
                    AppDatabase.changeServiceOrderStatus(AppDatabase.Companion.getDatabaseHelper(orderDetailActivity), orderDetailActivity.orderId, "PARCA_BEKLIYOR");
                    orderDetailActivity.refreshUi();
                    Toast.makeText(orderDetailActivity, LocalizedStrings.localize("⏳ Araç Parça Bekleyenler Havuzuna alındı.", "Vehicle moved to Awaiting Parts pool."), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(orderDetailActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return unit;
    }
}
