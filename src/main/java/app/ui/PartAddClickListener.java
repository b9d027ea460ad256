/*
 * Handles the add-part button of an order screen. It turns the part name, detail and quantity
 * inputs into one order line and sends it, with the chosen supplier's phone, through
 * OrderDetailActivity.sendPartsOrderWhatsApp. When the checkbox is ticked, it also moves the order
 * to status "PARCA_BEKLIYOR" and refreshes the screen.
 */
package app.ui;

import data.AppDatabase;
import a4.AppUtils;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.bradetor.tamirkolay.OrderDetailActivity;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class PartAddClickListener implements View.OnClickListener {
    public final EditText partNameInput;
    public final OrderDetailActivity activity;
    public final EditText detailInput;
    public final EditText quantityInput;
    /**
     * Read at click time, so it reflects whichever supplier id was stored in it after
     * construction; a null element means no supplier.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef supplierIdHolder;
    public final CheckBox waitForPartsBox;
    public final ServiceOrder order;
    public final AppDatabase database;

    public PartAddClickListener(EditText partNameInput, OrderDetailActivity orderDetailActivity, EditText detailInput, EditText quantityInput, kotlin.jvm.internal.Ref.ObjectRef supplierIdHolder, CheckBox checkBox, ServiceOrder serviceOrder, AppDatabase serviceDatabase) {
        this.partNameInput = partNameInput;
        this.activity = orderDetailActivity;
        this.detailInput = detailInput;
        this.quantityInput = quantityInput;
        this.supplierIdHolder = supplierIdHolder;
        this.waitForPartsBox = checkBox;
        this.order = serviceOrder;
        this.database = serviceDatabase;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        String partName = AppUtils.getTrimmedText(this.partNameInput);
        OrderDetailActivity orderDetailActivity = this.activity;
        // An empty trimmed name stops here with a toast, before anything is sent.
        if (partName.length() == 0) {
            Toast.makeText(orderDetailActivity, LocalizedStrings.localize("Lütfen önce parça adını yazın veya seçin", "Enter part name first"), Toast.LENGTH_SHORT).show();
            return;
        }
        String detail = AppUtils.getTrimmedText(this.detailInput);
        // A comma decimal separator is accepted by swapping it for a dot; unparseable or empty
        // text falls back to quantity 1.0.
        Double parsedQuantity = StringsKt.toDoubleOrNull(StringsKt.replace(this.quantityInput.getText().toString(), ',', '.', false));
        double quantity = parsedQuantity != null ? parsedQuantity.doubleValue() : 1.0d;
        StringBuilder sb = new StringBuilder();
        sb.append(partName);
        if (detail.length() > 0) {
            sb.append(" [" + detail + "]");
        }
        // Rounds to three decimals. Example: name "Filter", detail "front" and quantity "1,23456"
        // give "Filter [front] - 1.235 Adet"; an empty quantity gives "- 1.0 Adet".
        sb.append(" - " + ((Math.round(quantity * 1000.0d) / 1000.0d) + " Adet"));
        String orderLine = sb.toString();
        Long supplierId = (Long) this.supplierIdHolder.element;
        // The phone stays empty when no supplier is chosen, the id finds no supplier, or its phone
        // is null.
        String phone = "";
        if (supplierId != null) {
            Supplier supplier = this.database.findSupplier(supplierId.longValue());
            if (supplier != null && supplier.phone != null) {
                phone = supplier.phone;
            }
        }
        OrderDetailActivity.sendPartsOrderWhatsApp(orderDetailActivity, CollectionsKt.listOf(orderLine), phone);
        // The send call runs before this check, so it happens even if the status change then
        // fails; the change is skipped when the order already has that status.
        if (this.waitForPartsBox.isChecked() && !this.order.status.equals("PARCA_BEKLIYOR")) {
            try {
                AppDatabase.changeServiceOrderStatus(this.database, orderDetailActivity.orderId, "PARCA_BEKLIYOR");
                orderDetailActivity.refreshUi();
                Toast.makeText(orderDetailActivity, LocalizedStrings.localize("⏳ Araç 'Parça Bekleyenler Havuzu'na alındı.", "Vehicle moved to Awaiting Parts pool."), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(orderDetailActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
