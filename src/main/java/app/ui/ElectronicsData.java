/*
 * Immutable record of intake details for an electronic device: an IMEI or serial, accessories,
 * whether a backup was confirmed, a password note and hardware test results. Equality compares all
 * five fields, and the hash and text form cover the same fields in declaration order.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ElectronicsData {

    public final String imeiOrSerial;
    public final String accessories;
    public final boolean backupConfirmed;
    public final String passwordNote;
    public final String hardwareTestResults;

    /**
     * Starts every string as empty and the backup flag as false, so a fresh instance has no null
     * fields and its hashCode, which calls hashCode on the strings directly, can run.
     */
    public ElectronicsData() {
        this("", "", false, "", "");
    }

    public ElectronicsData(String imeiOrSerial, String accessories, boolean backupConfirmed,
            String passwordNote, String hardwareTestResults) {
        this.imeiOrSerial = imeiOrSerial;
        this.accessories = accessories;
        this.backupConfirmed = backupConfirmed;
        this.passwordNote = passwordNote;
        this.hardwareTestResults = hardwareTestResults;
    }

    @Override // java.lang.Object
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof ElectronicsData)) {
            return false;
        }
        ElectronicsData electronicsData = (ElectronicsData) that;
        if (!Intrinsics.areEqual(this.imeiOrSerial, electronicsData.imeiOrSerial)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accessories, electronicsData.accessories)) {
            return false;
        }
        // The boolean is compared with != because it is a primitive. The strings go through
        // Intrinsics.areEqual, which also treats two nulls as equal.
        if (this.backupConfirmed != electronicsData.backupConfirmed) {
            return false;
        }
        if (!Intrinsics.areEqual(this.passwordNote, electronicsData.passwordNote)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hardwareTestResults, electronicsData.hardwareTestResults)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The boolean enters the hash through Boolean.hashCode, so true and false make different
        // contributions in the middle of the chain.
        int e = a4.AppUtils.combineHash(this.imeiOrSerial.hashCode() * 31, 31, this.accessories);
        return this.hardwareTestResults.hashCode() + a4.AppUtils.combineHash((Boolean.hashCode(this.backupConfirmed) + e) * 31,
                31, this.passwordNote);
    }

    @Override // java.lang.Object
    public String toString() {
        return a4.AppUtils.appendAndBuild(
                a4.AppUtils.builder("ElectronicsData(imeiOrSerial=", this.imeiOrSerial, ", accessories=",
                        this.accessories,
                        ", backupConfirmed=").append(this.backupConfirmed).append(", passwordNote=")
                        .append(this.passwordNote)
                        .append(", hardwareTestResults="),
                this.hardwareTestResults, ")");
    }
}
