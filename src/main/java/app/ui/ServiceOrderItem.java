/*
 * Immutable record of one line on a service order, tied to that order by serviceOrderId: the
 * item's type and source, optional product and supplier links, supplier name and payment status,
 * barcode, display name and brand, a fractional quantity, buy and sell prices with their totals, a
 * defective-part-returned flag and a creation time. It only stores values; equals compares all 18
 * fields, hashCode folds them in declaration order, and toString prints them.
 */
package app.ui;

import a4.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceOrderItem {
    public final long id;
    public final long serviceOrderId;
    public final String itemType;
    public final String sourceType;
    /**
     * productId and supplierId are nullable Longs, and supplierName, supplierPaymentStatus and
     * barcode are also null-tolerant in hashCode, where each null adds 0.
     */
    public final Long productId;
    public final Long supplierId;
    public final String supplierName;
    public final String supplierPaymentStatus;
    public final String barcode;
    public final String itemName;
    public final String partBrandOrOem;
    /**
     * quantity is a double; equals uses Double.compare, so NaN matches NaN while 0.0 and -0.0 do
     * not match.
     */
    public final double quantity;
    /**
     * buyPrice and totalCost sit beside unitPrice and totalPrice, but this class never derives one
     * from another; totals are kept exactly as passed in.
     */
    public final long buyPrice;
    public final long unitPrice;
    public final long totalCost;
    public final long totalPrice;
    public final boolean isDefectiveReturned;
    public final long createdAt;

    /**
     * Every argument is stored as given, with no null checks on the reference fields.
     */
    public ServiceOrderItem(long id, long serviceOrderId, String itemType, String sourceType, Long productId, Long supplierId, String supplierName, String supplierPaymentStatus, String barcode, String itemName, String partBrandOrOem, double quantity, long buyPrice, long unitPrice, long totalCost, long totalPrice, boolean isDefectiveReturned, long createdAt) {
        this.id = id;
        this.serviceOrderId = serviceOrderId;
        this.itemType = itemType;
        this.sourceType = sourceType;
        this.productId = productId;
        this.supplierId = supplierId;
        this.supplierName = supplierName;
        this.supplierPaymentStatus = supplierPaymentStatus;
        this.barcode = barcode;
        this.itemName = itemName;
        this.partBrandOrOem = partBrandOrOem;
        this.quantity = quantity;
        this.buyPrice = buyPrice;
        this.unitPrice = unitPrice;
        this.totalCost = totalCost;
        this.totalPrice = totalPrice;
        this.isDefectiveReturned = isDefectiveReturned;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServiceOrderItem)) {
            return false;
        }
        ServiceOrderItem serviceOrderItem = (ServiceOrderItem) obj;
        // A single condition covers all fields; the first mismatch short-circuits to false, and
        // the reference and boxed fields go through Intrinsics.areEqual, which treats two nulls as
        // equal.
        if (this.id != serviceOrderItem.id || this.serviceOrderId != serviceOrderItem.serviceOrderId || !Intrinsics.areEqual(this.itemType, serviceOrderItem.itemType) || !Intrinsics.areEqual(this.sourceType, serviceOrderItem.sourceType) || !Intrinsics.areEqual(this.productId, serviceOrderItem.productId) || !Intrinsics.areEqual(this.supplierId, serviceOrderItem.supplierId) || !Intrinsics.areEqual(this.supplierName, serviceOrderItem.supplierName) || !Intrinsics.areEqual(this.supplierPaymentStatus, serviceOrderItem.supplierPaymentStatus) || !Intrinsics.areEqual(this.barcode, serviceOrderItem.barcode) || !Intrinsics.areEqual(this.itemName, serviceOrderItem.itemName) || !Intrinsics.areEqual(this.partBrandOrOem, serviceOrderItem.partBrandOrOem) || Double.compare(this.quantity, serviceOrderItem.quantity) != 0 || this.buyPrice != serviceOrderItem.buyPrice || this.unitPrice != serviceOrderItem.unitPrice || this.totalCost != serviceOrderItem.totalCost || this.totalPrice != serviceOrderItem.totalPrice || this.isDefectiveReturned != serviceOrderItem.isDefectiveReturned || this.createdAt != serviceOrderItem.createdAt) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.id) * 31;
        // This line nests three steps: serviceOrderId goes through mixLong, then itemType and then
        // sourceType go through combineHash, each step starting from the previous result.
        result = AppUtils.combineHash(AppUtils.combineHash(AppUtils.mixLong(this.serviceOrderId, result, 31), 31, this.itemType), 31, this.sourceType);
        Long l = this.productId;
        result = (result + (l == null ? 0 : l.hashCode())) * 31;
        Long l2 = this.supplierId;
        result = (result + (l2 == null ? 0 : l2.hashCode())) * 31;
        String supplierName = this.supplierName;
        result = (result + (supplierName == null ? 0 : supplierName.hashCode())) * 31;
        String paymentStatus = this.supplierPaymentStatus;
        result = (result + (paymentStatus == null ? 0 : paymentStatus.hashCode())) * 31;
        String barcode = this.barcode;
        // Again nested: the null-safe hash of barcode is added and multiplied by 31, then itemName
        // and partBrandOrOem pass through combineHash.
        result = AppUtils.combineHash(AppUtils.combineHash((result + (barcode != null ? barcode.hashCode() : 0)) * 31, 31, this.itemName), 31, this.partBrandOrOem);
        result = (Double.hashCode(this.quantity) + result) * 31;
        result = AppUtils.mixLong(this.buyPrice, result, 31);
        result = AppUtils.mixLong(this.unitPrice, result, 31);
        result = AppUtils.mixLong(this.totalCost, result, 31);
        result = AppUtils.mixLong(this.totalPrice, result, 31);
        // The flag adds 1231 when true and 1237 when false before the multiply.
        result = (Boolean.hashCode(this.isDefectiveReturned) + result) * 31;
        // The Long.hashCode of createdAt is the last term, added without a final multiply.
        return Long.hashCode(this.createdAt) + result;
    }

    @Override
    public final String toString() {
        // Produces ServiceOrderItem(id=..., serviceOrderId=..., ...) in declaration order, with
        // nulls printed as "null".
        StringBuilder sb = new StringBuilder("ServiceOrderItem(id=");
        sb.append(this.id);
        sb.append(", serviceOrderId=");
        sb.append(this.serviceOrderId);
        sb.append(", itemType=");
        sb.append(this.itemType);
        sb.append(", sourceType=");
        sb.append(this.sourceType);
        sb.append(", productId=");
        sb.append(this.productId);
        sb.append(", supplierId=");
        sb.append(this.supplierId);
        sb.append(", supplierName=");
        sb.append(this.supplierName);
        sb.append(", supplierPaymentStatus=");
        sb.append(this.supplierPaymentStatus);
        sb.append(", barcode=");
        sb.append(this.barcode);
        sb.append(", itemName=");
        sb.append(this.itemName);
        sb.append(", partBrandOrOem=");
        sb.append(this.partBrandOrOem);
        sb.append(", quantity=");
        sb.append(this.quantity);
        sb.append(", buyPrice=");
        sb.append(this.buyPrice);
        sb.append(", unitPrice=");
        sb.append(this.unitPrice);
        sb.append(", totalCost=");
        sb.append(this.totalCost);
        sb.append(", totalPrice=");
        sb.append(this.totalPrice);
        sb.append(", isDefectiveReturned=");
        sb.append(this.isDefectiveReturned);
        sb.append(", createdAt=");
        sb.append(this.createdAt);
        sb.append(")");
        return sb.toString();
    }
}
