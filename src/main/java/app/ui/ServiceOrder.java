/*
 * Immutable record of one service order: its identity and links to customer and vehicle, odometer
 * and next-service targets, intake notes and checklist, status, money fields, warranty length,
 * snapshot totals and timestamps. equals compares every field, hashCode folds every field in
 * declaration order with a factor of 31, and toString lists them all. Apart from the public final
 * fields, getStatus is its only accessor.
 */
package app.ui;

import a4.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceOrder {
    public final long id;
    public final String orderNo;
    /**
     * customerId is a nullable Long; an order without a customer is allowed here, but
     * PaymentSelectListener then refuses an account-sale payment for it.
     */
    public final Long customerId;
    public final long vehicleId;
    public final int currentKm;
    public final int nextKm;
    public final long nextDate;
    public final String fuelLevel;
    public final String accessoriesAndValuables;
    public final String complaint;
    public final String diagnosisNotes;
    public final String deferredIssuesNote;
    public final String maintenanceChecklistJson;
    /**
     * status is a string code; OrderActionTask changes it through AppDatabase, and a ServiceOrder
     * built before that change keeps its old value because every field is final.
     */
    public final String status;
    /**
     * laborCost, discount and paidAmount are whole longs; this class enforces no relation between
     * them or to the snapshot totals.
     */
    public final long laborCost;
    public final long discount;
    public final long paidAmount;
    public final String paymentMethod;
    public final int warrantyDays;
    /**
     * The snapshot fields are plain stored values; nothing in this class recomputes them from the
     * order's items.
     */
    public final long snapshotPartsSales;
    public final long snapshotPartsCost;
    public final long snapshotGrandTotal;
    public final long snapshotNetProfit;
    public final long createdAt;
    /**
     * completedAt and deliveredAt may be null; equals treats two nulls as equal and hashCode
     * counts a null as 0.
     */
    public final Long completedAt;
    public final Long deliveredAt;
    /**
     * attributesJson must be non-null whenever the order is hashed, since hashCode calls its
     * hashCode directly.
     */
    public final String attributesJson;

    /**
     * Each argument is stored as given, with no checks or defaults.
     */
    public ServiceOrder(long id, String orderNo, Long customerId, long vehicleId, int currentKm, int nextKm, long nextDate, String fuelLevel, String accessoriesAndValuables, String complaint, String diagnosisNotes, String deferredIssuesNote, String maintenanceChecklistJson, String status, long laborCost, long discount, long paidAmount, String paymentMethod, int warrantyDays, long snapshotPartsSales, long snapshotPartsCost, long snapshotGrandTotal, long snapshotNetProfit, long createdAt, Long completedAt, Long deliveredAt, String attributesJson) {
        this.id = id;
        this.orderNo = orderNo;
        this.customerId = customerId;
        this.vehicleId = vehicleId;
        this.currentKm = currentKm;
        this.nextKm = nextKm;
        this.nextDate = nextDate;
        this.fuelLevel = fuelLevel;
        this.accessoriesAndValuables = accessoriesAndValuables;
        this.complaint = complaint;
        this.diagnosisNotes = diagnosisNotes;
        this.deferredIssuesNote = deferredIssuesNote;
        this.maintenanceChecklistJson = maintenanceChecklistJson;
        this.status = status;
        this.laborCost = laborCost;
        this.discount = discount;
        this.paidAmount = paidAmount;
        this.paymentMethod = paymentMethod;
        this.warrantyDays = warrantyDays;
        this.snapshotPartsSales = snapshotPartsSales;
        this.snapshotPartsCost = snapshotPartsCost;
        this.snapshotGrandTotal = snapshotGrandTotal;
        this.snapshotNetProfit = snapshotNetProfit;
        this.createdAt = createdAt;
        this.completedAt = completedAt;
        this.deliveredAt = deliveredAt;
        this.attributesJson = attributesJson;
    }

    /**
     * Returns the stored code unchanged, the same value that equals and toString use.
     */
    public final String getStatus() {
        return this.status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServiceOrder)) {
            return false;
        }
        ServiceOrder serviceOrder = (ServiceOrder) obj;
        // The comparison is split into two conditions; the first returns false on any mismatch
        // among the fields up to warrantyDays, and only if all of those match does the second
        // check the snapshot and time fields. Reference fields go through Intrinsics.areEqual, so
        // null equals null.
        if (this.id != serviceOrder.id || !Intrinsics.areEqual(this.orderNo, serviceOrder.orderNo) || !Intrinsics.areEqual(this.customerId, serviceOrder.customerId) || this.vehicleId != serviceOrder.vehicleId || this.currentKm != serviceOrder.currentKm || this.nextKm != serviceOrder.nextKm || this.nextDate != serviceOrder.nextDate || !Intrinsics.areEqual(this.fuelLevel, serviceOrder.fuelLevel) || !Intrinsics.areEqual(this.accessoriesAndValuables, serviceOrder.accessoriesAndValuables) || !Intrinsics.areEqual(this.complaint, serviceOrder.complaint) || !Intrinsics.areEqual(this.diagnosisNotes, serviceOrder.diagnosisNotes) || !Intrinsics.areEqual(this.deferredIssuesNote, serviceOrder.deferredIssuesNote) || !Intrinsics.areEqual(this.maintenanceChecklistJson, serviceOrder.maintenanceChecklistJson) || !Intrinsics.areEqual(this.status, serviceOrder.status) || this.laborCost != serviceOrder.laborCost || this.discount != serviceOrder.discount || this.paidAmount != serviceOrder.paidAmount || !Intrinsics.areEqual(this.paymentMethod, serviceOrder.paymentMethod) || this.warrantyDays != serviceOrder.warrantyDays) {
            return false;
        }
        if (this.snapshotPartsSales != serviceOrder.snapshotPartsSales || this.snapshotPartsCost != serviceOrder.snapshotPartsCost || this.snapshotGrandTotal != serviceOrder.snapshotGrandTotal || this.snapshotNetProfit != serviceOrder.snapshotNetProfit || this.createdAt != serviceOrder.createdAt || !Intrinsics.areEqual(this.completedAt, serviceOrder.completedAt) || !Intrinsics.areEqual(this.deliveredAt, serviceOrder.deliveredAt) || !Intrinsics.areEqual(this.attributesJson, serviceOrder.attributesJson)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the id's Long.hashCode times 31, then takes the fields one by one
        // in declaration order, either inline for the nullable and int fields or through
        // AppUtils.combineHash and mixLong, each step starting from the previous result.
        int result = AppUtils.combineHash(Long.hashCode(this.id) * 31, 31, this.orderNo);
        Long l = this.customerId;
        // A null customerId contributes 0, so with a running value r this step yields (r + 0) * 31
        // = 31r.
        result = (result + (l == null ? 0 : l.hashCode())) * 31;
        result = AppUtils.mixLong(this.vehicleId, result, 31);
        result = (Integer.hashCode(this.currentKm) + result) * 31;
        result = (Integer.hashCode(this.nextKm) + result) * 31;
        result = AppUtils.mixLong(this.nextDate, result, 31);
        result = AppUtils.combineHash(result, 31, this.fuelLevel);
        result = AppUtils.combineHash(result, 31, this.accessoriesAndValuables);
        result = AppUtils.combineHash(result, 31, this.complaint);
        result = AppUtils.combineHash(result, 31, this.diagnosisNotes);
        result = AppUtils.combineHash(result, 31, this.deferredIssuesNote);
        result = AppUtils.combineHash(result, 31, this.maintenanceChecklistJson);
        result = AppUtils.combineHash(result, 31, this.status);
        result = AppUtils.mixLong(this.laborCost, result, 31);
        result = AppUtils.mixLong(this.discount, result, 31);
        result = AppUtils.mixLong(this.paidAmount, result, 31);
        String str = this.paymentMethod;
        // paymentMethod may be null and is handled like the nullable Long fields, adding 0 when
        // absent.
        result = (result + (str == null ? 0 : str.hashCode())) * 31;
        result = (Integer.hashCode(this.warrantyDays) + result) * 31;
        result = AppUtils.mixLong(this.snapshotPartsSales, result, 31);
        result = AppUtils.mixLong(this.snapshotPartsCost, result, 31);
        result = AppUtils.mixLong(this.snapshotGrandTotal, result, 31);
        result = AppUtils.mixLong(this.snapshotNetProfit, result, 31);
        result = AppUtils.mixLong(this.createdAt, result, 31);
        Long l2 = this.completedAt;
        result = (result + (l2 == null ? 0 : l2.hashCode())) * 31;
        Long l3 = this.deliveredAt;
        result = (result + (l3 != null ? l3.hashCode() : 0)) * 31;
        // The last field is added without a final multiply, so the result is the running value
        // plus the hash of attributesJson.
        return this.attributesJson.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Output has the form ServiceOrder(id=..., orderNo=..., ...), with null references written
        // as "null" by StringBuilder.
        StringBuilder sb = new StringBuilder("ServiceOrder(id=");
        sb.append(this.id);
        sb.append(", orderNo=");
        sb.append(this.orderNo);
        sb.append(", customerId=");
        sb.append(this.customerId);
        sb.append(", vehicleId=");
        sb.append(this.vehicleId);
        sb.append(", currentKm=");
        sb.append(this.currentKm);
        sb.append(", nextKm=");
        sb.append(this.nextKm);
        sb.append(", nextDate=");
        sb.append(this.nextDate);
        sb.append(", fuelLevel=");
        sb.append(this.fuelLevel);
        sb.append(", accessoriesAndValuables=");
        sb.append(this.accessoriesAndValuables);
        sb.append(", complaint=");
        sb.append(this.complaint);
        sb.append(", diagnosisNotes=");
        sb.append(this.diagnosisNotes);
        sb.append(", deferredIssuesNote=");
        sb.append(this.deferredIssuesNote);
        sb.append(", maintenanceChecklistJson=");
        sb.append(this.maintenanceChecklistJson);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", laborCost=");
        sb.append(this.laborCost);
        sb.append(", discount=");
        sb.append(this.discount);
        sb.append(", paidAmount=");
        sb.append(this.paidAmount);
        sb.append(", paymentMethod=");
        sb.append(this.paymentMethod);
        sb.append(", warrantyDays=");
        sb.append(this.warrantyDays);
        sb.append(", snapshotPartsSales=");
        sb.append(this.snapshotPartsSales);
        sb.append(", snapshotPartsCost=");
        sb.append(this.snapshotPartsCost);
        sb.append(", snapshotGrandTotal=");
        sb.append(this.snapshotGrandTotal);
        sb.append(", snapshotNetProfit=");
        sb.append(this.snapshotNetProfit);
        sb.append(", createdAt=");
        sb.append(this.createdAt);
        sb.append(", completedAt=");
        sb.append(this.completedAt);
        sb.append(", deliveredAt=");
        sb.append(this.deliveredAt);
        sb.append(", attributesJson=");
        sb.append(this.attributesJson);
        sb.append(")");
        return sb.toString();
    }
}
