/*
 * Holds one licence state as a status string, four long values and a key mask, all fixed at
 * construction. Equality is by value: two records are equal only when all six fields match.
 * hashCode combines the same fields so equal records hash alike, and toString prints them in
 * constructor order.
 */
package app.ui;

import a4.AppUtils;
import y5.Intrinsics;

public final class LicenseRecord {
    public final long expiry;
    public final long firstSeen;
    public final String keyMask;
    public final long serverNow;
    public final String status;
    public final long trialEnd;

    public LicenseRecord(String status, long firstSeen, long trialEnd, long serverNow, long expiry, String keyMask) {
        this.status = status;
        this.firstSeen = firstSeen;
        this.trialEnd = trialEnd;
        this.serverNow = serverNow;
        this.expiry = expiry;
        this.keyMask = keyMask;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LicenseRecord)) {
            return false;
        }
        LicenseRecord licenseRecord = (LicenseRecord) obj;
        // status and keyMask are compared with areEqual, and the four longs with plain inequality.
        if (!Intrinsics.areEqual(this.status, licenseRecord.status)) {
            return false;
        }
        if (this.firstSeen != licenseRecord.firstSeen) {
            return false;
        }
        if (this.trialEnd != licenseRecord.trialEnd) {
            return false;
        }
        if (this.serverNow != licenseRecord.serverNow) {
            return false;
        }
        if (this.expiry != licenseRecord.expiry) {
            return false;
        }
        return Intrinsics.areEqual(this.keyMask, licenseRecord.keyMask);
    }

    @Override
    public final int hashCode() {
        // Fields are folded in constructor order through AppUtils.mixLong, with 31 passed each
        // time. status.hashCode() is called directly, so a null status throws here, while a null
        // keyMask adds 0.
        int hash1 = AppUtils.mixLong(this.firstSeen, this.status.hashCode() * 31, 31);
        int hash2 = AppUtils.mixLong(this.trialEnd, hash1, 31);
        int hash3 = AppUtils.mixLong(this.serverNow, hash2, 31);
        return AppUtils.mixLong(this.expiry, hash3, 31) + (this.keyMask == null ? 0 : this.keyMask.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The text is labelled State and prints expiry as exp, so log output does not use the
        // class and field names.
        sb.append("State(status=");
        sb.append(this.status);
        sb.append(", firstSeen=");
        sb.append(this.firstSeen);
        AppUtils.appendLong(sb, ", trialEnd=", this.trialEnd, ", serverNow=");
        sb.append(this.serverNow);
        AppUtils.appendLong(sb, ", exp=", this.expiry, ", keyMask=");
        return AppUtils.appendAndBuild(sb, this.keyMask, ")");
    }
}
