package app.ui;

import android.widget.CheckBox;

import com.bradetor.tamirkolay.OrderDetailActivity;

import k5.Unit;
import x5.Function0;

/**
 * Deferred call to OrderDetailActivity.addPartItem with the captured values.
 */
public final class OrderSaveAction implements Function0 {

    public final ServiceDatabase dbHelper;
    public final OrderDetailActivity activity;
    public final e6.e_2 partRegex;
    public final String partName;
    public final double price;
    public final long orderId;
    public final long vehicleId;
    public final e6.e_2 plateRegex;
    public final e6.e_2 serialRegex;
    public final e6.e_2 modelRegex;
    public final String note;
    public final CheckBox checkBox;
    public final ServiceOrder item;

    public OrderSaveAction(ServiceDatabase dbHelper, OrderDetailActivity activity,
                e6.e_2 partRegex, String partName, double price,
                long orderId, long vehicleId, e6.e_2 plateRegex,
                e6.e_2 serialRegex, e6.e_2 modelRegex,
                String note, CheckBox checkBox, ServiceOrder item) {
        this.dbHelper = dbHelper;
        this.activity = activity;
        this.partRegex = partRegex;
        this.partName = partName;
        this.price = price;
        this.orderId = orderId;
        this.vehicleId = vehicleId;
        this.plateRegex = plateRegex;
        this.serialRegex = serialRegex;
        this.modelRegex = modelRegex;
        this.note = note;
        this.checkBox = checkBox;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        ServiceOrder order = item;
        OrderDetailActivity.addPartItem(dbHelper, activity, partRegex, partName, price,
                                orderId, vehicleId, plateRegex, serialRegex, modelRegex, note, checkBox, order, true);
        return Unit.INSTANCE;
    }
}
