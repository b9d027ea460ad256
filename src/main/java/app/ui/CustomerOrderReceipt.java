/*
 * Holds every value printed on a customer's service-order receipt: vehicle and company identity,
 * mileage and next-service targets, the line items, money totals, warranty days, free-text
 * summaries, timestamps and an optional signature file. The constructor sets each field once and
 * the fields are final, but the items list and the File are kept by reference, so later changes to
 * that list show through. The only derived value is remainingAmount. equals, hashCode and toString
 * each cover all 22 fields, so a new field has to be added to all three.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import a4.AppUtils;

import java.io.File;
import java.util.ArrayList;

public final class CustomerOrderReceipt {
    public final String bodyDamageSummary;
    /**
     * Raw list with no declared element type. Its own equals and hashCode take part in comparing
     * and hashing whole receipts.
     */
    public final ArrayList items;
    public final File signatureFile;
    public final String orderNo;
    public final String companyName;
    public final String companyPhone;
    public final String plate;
    public final String brandModel;
    public final String chassisNo;
    public final int currentKm;
    public final int nextServiceKm;
    public final long nextServiceDate;
    public final long laborPrice;
    public final long discount;
    public final long grandTotal;
    public final long paidAmount;
    public final int warrantyDays;
    public final String checklistSummary;
    public final String deferredIssuesNote;
    public final long createdAt;
    /**
     * Boxed so it can be null, unlike createdAt. equals treats null as an ordinary value.
     */
    public final Long completedAt;
    public final String inventorySummary;

    /**
     * Only bodyDamageSummary is null-checked; the other references are stored as given. equals
     * calls equals directly on orderNo, companyName, companyPhone, plate, chassisNo, items,
     * checklistSummary and deferredIssuesNote, and hashCode calls hashCode on orderNo and items,
     * so those must be non-null for these methods to run.
     */
    public CustomerOrderReceipt(String orderNo, String companyName, String companyPhone, String plate, String brandModel, String chassisNo, int currentKm, int nextServiceKm, long nextServiceDate, ArrayList items, long laborPrice, long discount, long grandTotal, long paidAmount, int warrantyDays, String checklistSummary, String deferredIssuesNote, long createdAt, Long completedAt, String bodyDamageSummary, String inventorySummary, File signatureFile) {
        Intrinsics.checkNotNullParameter(bodyDamageSummary, "bodyDamageSummary");
        this.orderNo = orderNo;
        this.companyName = companyName;
        this.companyPhone = companyPhone;
        this.plate = plate;
        this.brandModel = brandModel;
        this.chassisNo = chassisNo;
        this.currentKm = currentKm;
        this.nextServiceKm = nextServiceKm;
        this.nextServiceDate = nextServiceDate;
        this.items = items;
        this.laborPrice = laborPrice;
        this.discount = discount;
        this.grandTotal = grandTotal;
        this.paidAmount = paidAmount;
        this.warrantyDays = warrantyDays;
        this.checklistSummary = checklistSummary;
        this.deferredIssuesNote = deferredIssuesNote;
        this.createdAt = createdAt;
        this.completedAt = completedAt;
        this.bodyDamageSummary = bodyDamageSummary;
        this.inventorySummary = inventorySummary;
        this.signatureFile = signatureFile;
    }

    /** Unpaid part of the grand total, never negative. */
    public final long remainingAmount() {
        // The paid amount can exceed the total: grandTotal 500 with paidAmount 700 gives max(0,
        // -200) = 0, while 500 with 300 gives 200.
        return Math.max(0L, this.grandTotal - this.paidAmount);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomerOrderReceipt)) {
            return false;
        }
        CustomerOrderReceipt other2 = (CustomerOrderReceipt) other;
        // Fields compared with a direct equals call must be non-null on this side. brandModel,
        // completedAt, bodyDamageSummary, inventorySummary and signatureFile go through areEqual,
        // which also accepts null on either side.
        return this.orderNo.equals(other2.orderNo) && this.companyName.equals(other2.companyName) && this.companyPhone.equals(other2.companyPhone) && this.plate.equals(other2.plate) && Intrinsics.areEqual(this.brandModel, other2.brandModel) && this.chassisNo.equals(other2.chassisNo) && this.currentKm == other2.currentKm && this.nextServiceKm == other2.nextServiceKm && this.nextServiceDate == other2.nextServiceDate && this.items.equals(other2.items) && this.laborPrice == other2.laborPrice && this.discount == other2.discount && this.grandTotal == other2.grandTotal && this.paidAmount == other2.paidAmount && this.warrantyDays == other2.warrantyDays && this.checklistSummary.equals(other2.checklistSummary) && this.deferredIssuesNote.equals(other2.deferredIssuesNote) && this.createdAt == other2.createdAt && Intrinsics.areEqual(this.completedAt, other2.completedAt) && Intrinsics.areEqual(this.bodyDamageSummary, other2.bodyDamageSummary) && Intrinsics.areEqual(this.inventorySummary, other2.inventorySummary) && Intrinsics.areEqual(this.signatureFile, other2.signatureFile);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals lists them, with 31 as the multiplier at every
        // step. int arithmetic wraps on overflow, which does no harm in a hash.
        int hash = AppUtils.combineHash(AppUtils.combineHash(AppUtils.combineHash(AppUtils.combineHash(AppUtils.combineHash(this.orderNo.hashCode() * 31, 31, this.companyName), 31, this.companyPhone), 31, this.plate), 31, this.brandModel), 31, this.chassisNo);
        hash = (Integer.hashCode(this.currentKm) + hash) * 31;
        hash = (Integer.hashCode(this.nextServiceKm) + hash) * 31;
        hash = AppUtils.mixLong(this.nextServiceDate, hash, 31);
        hash = (this.items.hashCode() + hash) * 31;
        hash = AppUtils.mixLong(this.laborPrice, hash, 31);
        hash = AppUtils.mixLong(this.discount, hash, 31);
        hash = AppUtils.mixLong(this.grandTotal, hash, 31);
        hash = AppUtils.mixLong(this.paidAmount, hash, 31);
        hash = AppUtils.combineHash(AppUtils.combineHash((Integer.hashCode(this.warrantyDays) + hash) * 31, 31, this.checklistSummary), 31, this.deferredIssuesNote);
        hash = AppUtils.mixLong(this.createdAt, hash, 31);
        Long completed = this.completedAt;
        // A null completedAt contributes 0, the same as Long.hashCode of 0L, so null and 0L hash
        // alike even though equals tells them apart.
        hash = AppUtils.combineHash(AppUtils.combineHash((hash + (completed == null ? 0 : completed.hashCode())) * 31, 31, this.bodyDamageSummary), 31, this.inventorySummary);
        File file = this.signatureFile;
        // The last term is added without a trailing multiply, and a missing signature file adds 0.
        return hash + (file == null ? 0 : file.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CustomerOrderReceipt(orderNo=");
        sb.append(this.orderNo);
        sb.append(", companyName=");
        sb.append(this.companyName);
        sb.append(", companyPhone=");
        sb.append(this.companyPhone);
        sb.append(", plate=");
        sb.append(this.plate);
        sb.append(", brandModel=");
        // The helper receives brandModel, the chassisNo label and value, and the currentKm label,
        // so the next append writes currentKm's value right after that label.
        AppUtils.appendFields(sb, this.brandModel, ", chassisNo=", this.chassisNo, ", currentKm=");
        sb.append(this.currentKm);
        sb.append(", nextServiceKm=");
        sb.append(this.nextServiceKm);
        sb.append(", nextServiceDate=");
        sb.append(this.nextServiceDate);
        sb.append(", items=");
        sb.append(this.items);
        sb.append(", laborPrice=");
        sb.append(this.laborPrice);
        sb.append(", discount=");
        sb.append(this.discount);
        sb.append(", grandTotal=");
        sb.append(this.grandTotal);
        sb.append(", paidAmount=");
        sb.append(this.paidAmount);
        sb.append(", warrantyDays=");
        sb.append(this.warrantyDays);
        sb.append(", checklistSummary=");
        // Same helper pattern: checklistSummary, the deferredIssuesNote label and value, then the
        // createdAt label.
        AppUtils.appendFields(sb, this.checklistSummary, ", deferredIssuesNote=", this.deferredIssuesNote, ", createdAt=");
        sb.append(this.createdAt);
        sb.append(", completedAt=");
        sb.append(this.completedAt);
        sb.append(", bodyDamageSummary=");
        AppUtils.appendFields(sb, this.bodyDamageSummary, ", inventorySummary=", this.inventorySummary, ", signatureFile=");
        sb.append(this.signatureFile);
        sb.append(")");
        return sb.toString();
    }
}
