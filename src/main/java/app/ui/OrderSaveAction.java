/*
 * Holds every argument needed for one OrderDetailActivity.addItem call and makes that call when
 * invoked. The call can therefore happen later than construction, using the values captured then.
 * The Ref.ObjectRef fields are shared mutable holders, so addItem sees whatever they contain at
 * invoke time rather than at construction. The plain fields, including the checkbox reference and
 * the order, are fixed when the action is built.
 */
package app.ui;

import data.AppDatabase;
import android.widget.CheckBox;

import com.bradetor.tamirkolay.OrderDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred call to OrderDetailActivity.addItem with the captured values.
 */
public final class OrderSaveAction implements Function0 {

    public final AppDatabase dbHelper;
    public final OrderDetailActivity activity;
    /**
     * This holder is shared with the code that created it; a change to its element after
     * construction is visible to the deferred call.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef partRegex;
    public final String partName;
    public final double price;
    public final long orderId;
    public final long vehicleId;
    public final kotlin.jvm.internal.Ref.ObjectRef plateRegex;
    public final kotlin.jvm.internal.Ref.ObjectRef serialRegex;
    public final kotlin.jvm.internal.Ref.ObjectRef modelRegex;
    public final String note;
    public final CheckBox checkBox;
    /**
     * Passed to addItem as the order argument.
     */
    public final ServiceOrder item;

    public OrderSaveAction(AppDatabase dbHelper, OrderDetailActivity activity,
                kotlin.jvm.internal.Ref.ObjectRef partRegex, String partName, double price,
                long orderId, long vehicleId, kotlin.jvm.internal.Ref.ObjectRef plateRegex,
                kotlin.jvm.internal.Ref.ObjectRef serialRegex, kotlin.jvm.internal.Ref.ObjectRef modelRegex,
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
        // The trailing true is the one argument not taken from a field, so every call through this
        // action passes it as true.
        OrderDetailActivity.addItem(dbHelper, activity, partRegex, partName, price,
                                orderId, vehicleId, plateRegex, serialRegex, modelRegex, note, checkBox, order, true);
        // Unit is returned to meet the Function0 contract for Kotlin callers.
        return Unit.INSTANCE;
    }
}
