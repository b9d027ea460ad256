/*
 * Opens the detail screen for a tapped order. Given a list position, it fetches that ServiceOrder
 * and starts OrderDetailActivity with the order's id under the extra "extra_order_id".
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import com.bradetor.tamirkolay.MainActivity;
import com.bradetor.tamirkolay.OrderDetailActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OrderOpenAction implements Function1 {
    public final int kind;
    public final ArrayList orders;
    public final MainActivity activity;

    public OrderOpenAction(ArrayList orders, MainActivity activity, int kind) {
        this.kind = kind;
        this.orders = orders;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int selectedKind = this.kind;
        Unit unit = Unit.INSTANCE;
        Context context = this.activity;
        ArrayList orderList = this.orders;
        // The argument must be a boxed Integer within the list's bounds; otherwise a
        // ClassCastException or IndexOutOfBoundsException is thrown.
        int position = ((Integer) obj).intValue();
        // Kind 0 and every other value run identical code, so kind does not affect the outcome.
        switch (selectedKind) {
            case 0:
                ServiceOrder serviceOrder = (ServiceOrder) orderList.get(position);
                Intent intent = new Intent(context, (Class<?>) OrderDetailActivity.class);
                intent.putExtra("extra_order_id", serviceOrder.id);
                context.startActivity(intent);
                break;
            default:
                ServiceOrder serviceOrder2 = (ServiceOrder) orderList.get(position);
                Intent intent2 = new Intent(context, (Class<?>) OrderDetailActivity.class);
                intent2.putExtra("extra_order_id", serviceOrder2.id);
                context.startActivity(intent2);
                break;
        }
        // Unit is returned to satisfy Function1, whose callers receive the result as an Object.
        return unit;
    }
}
