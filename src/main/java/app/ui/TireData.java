/*
 * Immutable record of tire service details: size, brand, DOT code, tread depth and pressure as
 * doubles, a job type and an optional storage id. equals, hashCode and toString all cover the
 * seven fields in declaration order.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class TireData {

    public final String tireSize;
    public final String tireBrand;
    public final String dotCode;
    public final double treadDepthMm;
    public final double pressurePsi;
    public final String jobType;
    /**
     * A null storage id is allowed. hashCode counts it as 0 and toString prints it as null.
     */
    public final Long tireStorageId;

    /**
     * The defaults are empty strings, zero measurements and no storage id, so a blank form still
     * yields a complete record.
     */
    public TireData() {
        this("", "", "", 0.0, 0.0, "", null);
    }

    public TireData(String tireSize, String tireBrand, String dotCode, double treadDepthMm,
            double pressurePsi, String jobType, Long tireStorageId) {
        this.tireSize = tireSize;
        this.tireBrand = tireBrand;
        this.dotCode = dotCode;
        this.treadDepthMm = treadDepthMm;
        this.pressurePsi = pressurePsi;
        this.jobType = jobType;
        this.tireStorageId = tireStorageId;
    }

    @Override // java.lang.Object
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof TireData)) {
            return false;
        }
        TireData tireData = (TireData) that;
        if (!Intrinsics.areEqual(this.tireSize, tireData.tireSize)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tireBrand, tireData.tireBrand)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dotCode, tireData.dotCode)) {
            return false;
        }
        // Double.compare is used instead of ==, so two NaN values count as equal while 0.0 and
        // -0.0 do not. This matches Double.hashCode and keeps equal records hashing alike.
        if (Double.compare(this.treadDepthMm, tireData.treadDepthMm) != 0) {
            return false;
        }
        if (Double.compare(this.pressurePsi, tireData.pressurePsi) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jobType, tireData.jobType)) {
            return false;
        }
        // areEqual compares the boxed Long by value, so two separately boxed equal ids still
        // match.
        if (!Intrinsics.areEqual(this.tireStorageId, tireData.tireStorageId)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The string fields are folded in the same order that equals checks them, followed by both
        // doubles and the job type.
        int e = a4.AppUtils.combineHash(a4.AppUtils.combineHash(this.tireSize.hashCode() * 31, 31, this.tireBrand), 31, this.dotCode);
        int d = (Double.hashCode(this.treadDepthMm) + e) * 31;
        int e2 = a4.AppUtils.combineHash((Double.hashCode(this.pressurePsi) + d) * 31, 31, this.jobType);
        Long l = this.tireStorageId;
        if (l == null) {
            return e2 + 0;
        }
        return e2 + l.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return a4.AppUtils.builder("TireData(tireSize=", this.tireSize, ", tireBrand=", this.tireBrand,
                ", dotCode=").append(this.dotCode).append(", treadDepthMm=")
                .append(this.treadDepthMm).append(", pressurePsi=").append(this.pressurePsi)
                .append(", jobType=").append(this.jobType).append(", tireStorageId=")
                .append(this.tireStorageId).append(")").toString();
    }
}
