/*
 * An immutable value type for a supplier: id, name, phone, category, notes, current debt and
 * creation time. equals compares all seven fields. hashCode folds them in the same order through
 * the AppUtils helpers with a multiplier of 31. toString lists every field.
 */
package app.ui;

import a4.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class Supplier {
    public final long id;
    public final String name;
    public final String phone;
    public final String category;
    public final String notes;
    public final long currentDebt;
    public final long createdAt;

    /**
     * The three longs come first, in the order id, currentDebt, createdAt, followed by the
     * strings. This differs from the field order, so swapped arguments still compile.
     */
    public Supplier(long id, long currentDebt, long createdAt, String name, String phone, String category, String notes) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.category = category;
        this.notes = notes;
        this.currentDebt = currentDebt;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Supplier)) {
            return false;
        }
        Supplier supplier = (Supplier) obj;
        // The primitive id is compared before the string fields, so most mismatches are found
        // without string comparisons.
        if (this.id != supplier.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, supplier.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phone, supplier.phone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.category, supplier.category)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notes, supplier.notes)) {
            return false;
        }
        if (this.currentDebt != supplier.currentDebt) {
            return false;
        }
        if (this.createdAt != supplier.createdAt) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fields are folded in the order id, name, phone, category, notes, then currentDebt
        // and createdAt. Every field that equals compares feeds the hash, which keeps equal
        // suppliers hashing alike.
        int hash = AppUtils.combineHash(AppUtils.combineHash(AppUtils.combineHash(AppUtils.combineHash(Long.hashCode(this.id) * 31, 31, this.name), 31, this.phone), 31, this.category), 31, this.notes);
        int debtHash = AppUtils.mixLong(this.currentDebt, hash, 31);
        return Long.hashCode(this.createdAt) + debtHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Supplier(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        // AppUtils adds the phone and category labels with their values in one call.
        AppUtils.appendFields(sb, ", phone=", this.phone, ", category=", this.category);
        sb.append(", notes=");
        sb.append(this.notes);
        sb.append(", currentDebt=");
        sb.append(this.currentDebt);
        sb.append(", createdAt=");
        sb.append(this.createdAt);
        sb.append(")");
        return sb.toString();
    }
}
