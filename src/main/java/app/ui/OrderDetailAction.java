/*
 * Callback that marks the order's tire entry as delivered in the database, by order id, and then
 * has the detail activity refresh its screen. It returns Unit, as Function0 requires.
 */
package app.ui;

import data.AppDatabase;
import com.bradetor.tamirkolay.OrderDetailActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OrderDetailAction implements Function0 {
    public final AppDatabase repository;
    public final TireStorage order;
    public final OrderDetailActivity activity;

    public OrderDetailAction(AppDatabase repository, TireStorage order, OrderDetailActivity activity) {
        this.repository = repository;
        this.order = order;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        AppDatabase.markTireDelivered(this.repository, this.order.id);
        this.activity.refreshUi();
        return Unit.INSTANCE;
    }
}
