/*
 * Handles clicks on a service order item row. The kind fixed at construction either moves the item
 * to a part stage through OrderDetailActivity or opens a choice dialog of item actions.
 */
package app.ui;

import android.view.View;

import com.bradetor.tamirkolay.OrderDetailActivity;

import java.util.ArrayList;

public final class OrderItemClickListener implements View.OnClickListener {
    public final int kind;
    public final OrderDetailActivity activity;
    public final ServiceOrderItem item;

    /**
     * The third argument is stored as kind, not as a list position.
     */
    public OrderItemClickListener(OrderDetailActivity orderDetailActivity, ServiceOrderItem serviceOrderItem, int index) {
        this.kind = index;
        this.activity = orderDetailActivity;
        this.item = serviceOrderItem;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Kind 0 sets stage PARCA_ONCE and kind 1 sets PARCA_SONRA; every other kind opens the
            // action menu.
            case 0: {
                activity.updateItemStage(item, "PARCA_ONCE");
                return;
            }
            case 1: {
                activity.updateItemStage(item, "PARCA_SONRA");
                return;
            }
            default: {
                // The same options list is handed to OrderItemActions, so it receives the
                // labels in the order shown.
                ArrayList options = new ArrayList<>();
                // Supplier-sourced parts get ordering and return options
                if (item.sourceType.equals("PARCACIDAN")) {
                    options.add("\ud83d\udcf2 ".concat(LocalizedStrings.localize("Parçacıya WhatsApp ile Sipariş Et", "Order Part via WhatsApp")));
                    // The return option disappears once isDefectiveReturned is set.
                    if (!item.isDefectiveReturned) {
                        options.add("\u26a0 ".concat(LocalizedStrings.localize("Arızalı Parça / Parçacıya İade Et", "Defective Part Return")));
                    }
                }
                // Delete is added for every source type and is always the last entry, so the
                // dialog lists one to three labels.
                options.add("\ud83d\uddd1 ".concat(LocalizedStrings.localize("Kalemi Sil", "Delete Item")));
                ServiceReports.showChoiceDialog(activity, item.itemName, options, new OrderItemActions(options, item, activity));
                return;
            }
        }
    }
}
