package app.ui;

import android.view.View;

import com.bradetor.tamirkolay.OrderDetailActivity;

import java.util.ArrayList;

/**
 * kind 0 sets the item's stage to "PARCA_ONCE", kind 1 sets it to "PARCA_SONRA", and any other
 * kind opens the item's action menu.
 */
public final class OrderItemClickListener implements View.OnClickListener {
    public final int kind;
    public final OrderDetailActivity activity;
    public final ServiceOrderItem item;

    public OrderItemClickListener(OrderDetailActivity orderDetailActivity, ServiceOrderItem serviceOrderItem, int index) {
        this.kind = index;
        this.activity = orderDetailActivity;
        this.item = serviceOrderItem;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                int defaultFlags = OrderDetailActivity.DEFAULT_FLAGS;
                activity.updateItemStage(item, "PARCA_ONCE");
                return;
            }
            case 1: {
                int defaultFlags = OrderDetailActivity.DEFAULT_FLAGS;
                activity.updateItemStage(item, "PARCA_SONRA");
                return;
            }
            default: {
                int defaultFlags = OrderDetailActivity.DEFAULT_FLAGS;
                // The same options list is handed to OrderItemMenuAction, so it receives the
                // labels in the order shown.
                ArrayList options = new ArrayList<>();
                // Supplier-sourced parts get ordering and return options
                if (item.supplyType.equals("PARCACIDAN")) {
                    options.add("\ud83d\udcf2 ".concat(Localization.localize("Parçacıya WhatsApp ile Sipariş Et", "Order Part via WhatsApp")));
                    // The return option is offered only while the item is not marked returned.
                    if (!item.returned) {
                        options.add("\u26a0 ".concat(Localization.localize("Arızalı Parça / Parçacıya İade Et", "Defective Part Return")));
                    }
                }
                // Delete is always last. It is the third entry for a supplier part not yet
                // returned, the second once returned, and the only one for other supply types.
                options.add("\ud83d\uddd1 ".concat(Localization.localize("Kalemi Sil", "Delete Item")));
                ServiceReports.showActionMenu(activity, item.name, options, new OrderItemMenuAction(options, item, activity));
                return;
            }
        }
    }
}
