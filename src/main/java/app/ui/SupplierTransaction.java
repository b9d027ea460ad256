/*
 * An immutable record of one supplier transaction. It links to a supplier by supplierId and can
 * also link to a service order and an order item. Those two ids and plateText may be null. equals,
 * hashCode and toString cover all nine fields in declaration order.
 */
package app.ui;

import a4.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SupplierTransaction {
    public final long id;
    public final long supplierId;
    /**
     * Boxed so they can be null. equals and hashCode handle null explicitly.
     */
    public final Long serviceOrderId;
    public final Long serviceOrderItemId;
    public final String plateText;
    public final String transactionType;
    public final String itemDescription;
    public final long amount;
    public final long createdAt;

    public SupplierTransaction(long id, long supplierId, Long serviceOrderId, Long serviceOrderItemId, String plateText, String transactionType, String itemDescription, long amount, long createdAt) {
        this.id = id;
        this.supplierId = supplierId;
        this.serviceOrderId = serviceOrderId;
        this.serviceOrderItemId = serviceOrderItemId;
        this.plateText = plateText;
        this.transactionType = transactionType;
        this.itemDescription = itemDescription;
        this.amount = amount;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupplierTransaction)) {
            return false;
        }
        SupplierTransaction supplierTransaction = (SupplierTransaction) obj;
        if (this.id != supplierTransaction.id) {
            return false;
        }
        if (this.supplierId != supplierTransaction.supplierId) {
            return false;
        }
        // areEqual uses Long.equals, which compares values. A plain == on boxed Longs would
        // compare references and could fail for equal ids outside the small cached range.
        if (!Intrinsics.areEqual(this.serviceOrderId, supplierTransaction.serviceOrderId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serviceOrderItemId, supplierTransaction.serviceOrderItemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.plateText, supplierTransaction.plateText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transactionType, supplierTransaction.transactionType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemDescription, supplierTransaction.itemDescription)) {
            return false;
        }
        if (this.amount != supplierTransaction.amount) {
            return false;
        }
        if (this.createdAt != supplierTransaction.createdAt) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from id and supplierId. Each later step adds a field hash and multiplies by 31.
        int hash = AppUtils.mixLong(this.supplierId, Long.hashCode(this.id) * 31, 31);
        Long orderId = this.serviceOrderId;
        // A null id adds 0. For example, with both ids and the plate null, the running hash is
        // only multiplied by 31 at each of those steps.
        int hashCode = (hash + (orderId == null ? 0 : orderId.hashCode())) * 31;
        Long orderItemId = this.serviceOrderItemId;
        int hashCode2 = (hashCode + (orderItemId == null ? 0 : orderItemId.hashCode())) * 31;
        String plate = this.plateText;
        // transactionType and itemDescription go through combineHash without a null check here.
        int textHash = AppUtils.combineHash(AppUtils.combineHash((hashCode2 + (plate != null ? plate.hashCode() : 0)) * 31, 31, this.transactionType), 31, this.itemDescription);
        int amountHash = AppUtils.mixLong(this.amount, textHash, 31);
        return Long.hashCode(this.createdAt) + amountHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SupplierTransaction(id=");
        sb.append(this.id);
        sb.append(", supplierId=");
        sb.append(this.supplierId);
        sb.append(", serviceOrderId=");
        sb.append(this.serviceOrderId);
        sb.append(", serviceOrderItemId=");
        sb.append(this.serviceOrderItemId);
        sb.append(", plateText=");
        sb.append(this.plateText);
        AppUtils.appendFields(sb, ", transactionType=", this.transactionType, ", itemDescription=", this.itemDescription);
        // Adds the amount label and value, then the createdAt label. The next line appends its
        // value and the closing parenthesis.
        AppUtils.appendLong(sb, ", amount=", this.amount, ", createdAt=");
        return sb.append(this.createdAt).append(")").toString();
    }
}
