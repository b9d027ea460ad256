/*
 * Immutable value holder for one line of a customer-facing order view: a named item with its
 * quantity, unit and total prices, a flag for parts the customer supplied, and a brand or OEM
 * label. equals compares all six fields, hashCode feeds all six into the hash in declaration
 * order, and toString prints each as name=value.
 */
package app.ui;

import a4.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CustomerOrderItemView {
    public final String itemName;
    /**
     * quantity is a double so fractional amounts fit; equals compares it with Double.compare,
     * under which NaN matches NaN but 0.0 and -0.0 do not match.
     */
    public final double quantity;
    public final long unitPrice;
    public final long totalPrice;
    public final boolean isCustomerProvided;
    public final String partBrandOrOem;

    public CustomerOrderItemView(String itemName, double quantity, long unitPrice, long totalPrice, boolean isCustomerProvided, String partBrandOrOem) {
        this.itemName = itemName;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.totalPrice = totalPrice;
        this.isCustomerProvided = isCustomerProvided;
        this.partBrandOrOem = partBrandOrOem;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomerOrderItemView)) {
            return false;
        }
        CustomerOrderItemView customerOrderItemView = (CustomerOrderItemView) obj;
        if (Intrinsics.areEqual(this.itemName, customerOrderItemView.itemName) && Double.compare(this.quantity, customerOrderItemView.quantity) == 0 && this.unitPrice == customerOrderItemView.unitPrice && this.totalPrice == customerOrderItemView.totalPrice && this.isCustomerProvided == customerOrderItemView.isCustomerProvided && Intrinsics.areEqual(this.partBrandOrOem, customerOrderItemView.partBrandOrOem)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // itemName and partBrandOrOem are dereferenced directly in this method, so both must be
        // non-null whenever the view is hashed, for example when used as a map key.
        int result = this.itemName.hashCode() * 31;
        result = (Double.hashCode(this.quantity) + result) * 31;
        result = AppUtils.mixLong(this.unitPrice, result, 31);
        result = AppUtils.mixLong(this.totalPrice, result, 31);
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the customer-provided flag
        // always changes the sum before the multiply by 31.
        result = (Boolean.hashCode(this.isCustomerProvided) + result) * 31;
        return this.partBrandOrOem.hashCode() + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CustomerOrderItemView(itemName=");
        sb.append(this.itemName);
        sb.append(", quantity=");
        sb.append(this.quantity);
        sb.append(", unitPrice=");
        sb.append(this.unitPrice);
        sb.append(", totalPrice=");
        sb.append(this.totalPrice);
        sb.append(", isCustomerProvided=");
        sb.append(this.isCustomerProvided);
        sb.append(", partBrandOrOem=");
        sb.append(this.partBrandOrOem);
        sb.append(")");
        return sb.toString();
    }
}
