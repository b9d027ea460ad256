package app.ui;

import com.bradetor.tamirkolay.OrderDetailActivity;
import core.Unit;
import functions.Action;

/**
 * The delivery is written first and the screen refreshed second, so the refresh sees the new
 * state.
 */
public final class OrderDetailAction implements Action {
    public final ServiceDatabase repository;
    public final TireStorage order;
    public final OrderDetailActivity activity;

    public OrderDetailAction(ServiceDatabase repository, TireStorage order, OrderDetailActivity activity) {
        this.repository = repository;
        this.order = order;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = OrderDetailActivity.DEFAULT_FLAGS;
        ServiceDatabase.markTireStorageDelivered(this.repository, this.order.id);
        this.activity.refreshUi();
        return Unit.INSTANCE;
    }
}
