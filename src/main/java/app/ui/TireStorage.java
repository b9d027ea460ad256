/*
 * Immutable record of a customer's stored set of tires, with value-based equality. equals compares
 * all eighteen fields in declaration order. hashCode folds in the same eighteen fields, so records
 * that equals treats as the same produce the same hash. toString prints every field in that same
 * order. ConfirmActionListener reads quantity and shelfLocation from this record to build its
 * delivery prompt.
 */
package app.ui;

import a4.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TireStorage {

    public final long id;

    /**
     * Boxed and nullable. equals treats two nulls as equal, and hashCode counts null as 0.
     */
    public final Long customerId;

    public final String customerName;

    public final String customerPhone;

    public final String plateText;

    public final String tireBrand;

    public final String tireSize;

    public final String dotCode;

    public final int quantity;

    public final String shelfLocation;

    /**
     * Compared with Double.compare in equals, so NaN equals NaN and 0.0 differs from -0.0, which
     * matches Double.hashCode.
     */
    public final double treadDepthMm;

    public final String season;

    public final String notes;

    public final String status;

    public final long storedAt;

    public final long expectedReturnAt;

    public final long deliveredAt;

    public final long createdAt;

    /**
     * Stores every argument as given. Nothing is checked, so nulls, negative quantities or zero
     * timestamps are kept unchanged.
     */
    public TireStorage(long id, Long customerId, String customerName, String customerPhone, String plateText, String tireBrand, String tireSize, String dotCode, int quantity, String shelfLocation, double treadDepthMm, String season, String notes, String status, long storedAt, long expectedReturnAt, long deliveredAt, long createdAt) {
        this.id = id;
        this.customerId = customerId;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        this.plateText = plateText;
        this.tireBrand = tireBrand;
        this.tireSize = tireSize;
        this.dotCode = dotCode;
        this.quantity = quantity;
        this.shelfLocation = shelfLocation;
        this.treadDepthMm = treadDepthMm;
        this.season = season;
        this.notes = notes;
        this.status = status;
        this.storedAt = storedAt;
        this.expectedReturnAt = expectedReturnAt;
        this.deliveredAt = deliveredAt;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object obj) {
        // An identity short-cut comes first. The instanceof check then also returns false for
        // null.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TireStorage)) {
            return false;
        }
        TireStorage tireStorage = (TireStorage) obj;
        if (this.id != tireStorage.id) {
            return false;
        }
        // Intrinsics.areEqual is null-safe: null against null counts as equal, and null against a
        // value does not.
        if (!Intrinsics.areEqual(this.customerId, tireStorage.customerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customerName, tireStorage.customerName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customerPhone, tireStorage.customerPhone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.plateText, tireStorage.plateText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tireBrand, tireStorage.tireBrand)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tireSize, tireStorage.tireSize)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dotCode, tireStorage.dotCode)) {
            return false;
        }
        if (this.quantity != tireStorage.quantity) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shelfLocation, tireStorage.shelfLocation)) {
            return false;
        }
        if (Double.compare(this.treadDepthMm, tireStorage.treadDepthMm) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.season, tireStorage.season)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notes, tireStorage.notes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, tireStorage.status)) {
            return false;
        }
        if (this.storedAt != tireStorage.storedAt) {
            return false;
        }
        if (this.expectedReturnAt != tireStorage.expectedReturnAt) {
            return false;
        }
        if (this.deliveredAt != tireStorage.deliveredAt) {
            return false;
        }
        return this.createdAt == tireStorage.createdAt;
    }

    @Override
    public final int hashCode() {
        // The running hash starts from id times 31. customerId is added inline, with null
        // contributing 0, before the next multiply by 31.
        int hashCode = Long.hashCode(this.id) * 31;
        Long l = this.customerId;
        // The text fields are folded in one after another through AppUtils.combineHash, each call
        // given 31 as its multiplier argument.
        int textHash = AppUtils.combineHash(AppUtils.combineHash(AppUtils.combineHash(AppUtils.combineHash(AppUtils.combineHash(AppUtils.combineHash((hashCode + (l == null ? 0 : l.hashCode())) * 31,
                31, this.customerName), 31, this.customerPhone), 31, this.plateText), 31, this.tireBrand), 31, this.tireSize), 31, this.dotCode);
        // quantity and treadDepthMm are added inline before their multiply by 31, as id and
        // customerId are.
        int shelfHash = AppUtils.combineHash((Integer.hashCode(this.quantity) + textHash) * 31, 31, this.shelfLocation);
        int statusHash = AppUtils.combineHash(AppUtils.combineHash(AppUtils.combineHash((Double.hashCode(this.treadDepthMm) + shelfHash) * 31, 31, this.season), 31, this.notes), 31, this.status);
        // storedAt, expectedReturnAt and deliveredAt are folded in through AppUtils.mixLong.
        // createdAt is then added last with no further multiply.
        int storedHash = AppUtils.mixLong(this.storedAt, statusHash, 31);
        int expectedHash = AppUtils.mixLong(this.expectedReturnAt, storedHash, 31);
        int deliveredHash = AppUtils.mixLong(this.deliveredAt, expectedHash, 31);
        return Long.hashCode(this.createdAt) + deliveredHash;
    }

    @Override
    public final String toString() {
        // Output has the form TireStorage(id=1, customerId=null, ..., createdAt=0); null fields
        // print as null.
        StringBuilder sb = new StringBuilder("TireStorage(id=");
        sb.append(this.id);
        sb.append(", customerId=");
        sb.append(this.customerId);
        sb.append(", customerName=");
        sb.append(this.customerName);
        sb.append(", customerPhone=");
        sb.append(this.customerPhone);
        sb.append(", plateText=");
        sb.append(this.plateText);
        sb.append(", tireBrand=");
        sb.append(this.tireBrand);
        sb.append(", tireSize=");
        sb.append(this.tireSize);
        sb.append(", dotCode=");
        sb.append(this.dotCode);
        sb.append(", quantity=");
        sb.append(this.quantity);
        sb.append(", shelfLocation=");
        sb.append(this.shelfLocation);
        sb.append(", treadDepthMm=");
        sb.append(this.treadDepthMm);
        sb.append(", season=");
        sb.append(this.season);
        sb.append(", notes=");
        sb.append(this.notes);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", storedAt=");
        sb.append(this.storedAt);
        sb.append(", expectedReturnAt=");
        sb.append(this.expectedReturnAt);
        sb.append(", deliveredAt=");
        sb.append(this.deliveredAt);
        sb.append(", createdAt=");
        sb.append(this.createdAt);
        sb.append(')');
        return sb.toString();
    }
}
