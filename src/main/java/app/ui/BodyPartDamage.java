/*
 * Value record for one body part's damage entry: a part key, a display name, a damage type and a
 * free-text note. BodyDamageReport calls hasDamage on each entry to count damaged parts. copy
 * builds an edited entry while leaving the part identity untouched.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class BodyPartDamage {

    public final String partKey;
    public final String partName;
    public final String damageType;
    public final String note;

    public BodyPartDamage(String partKey, String partName, String damageType, String note) {
        this.partKey = partKey;
        this.partName = partName;
        this.damageType = damageType;
        this.note = note;
    }

    // Bit 4 keeps the current damage type, bit 8 keeps the current note.
    public static BodyPartDamage copy(BodyPartDamage damage, String damageType, String note, int mask) {
        String partKey = damage.partKey;
        String partName = damage.partName;
        if ((mask & 4) != 0) {
            damageType = damage.damageType;
        }
        if ((mask & 8) != 0) {
            note = damage.note;
        }
        Intrinsics.checkNotNullParameter(partKey, "partKey");
        Intrinsics.checkNotNullParameter(partName, "partName");
        Intrinsics.checkNotNullParameter(damageType, "damageType");
        Intrinsics.checkNotNullParameter(note, "note");
        return new BodyPartDamage(partKey, partName, damageType, note);
    }

    /**
     * Any damage type other than the exact string "TEMIZ" counts as damage, including the same
     * letters in a different case.
     */
    public final boolean hasDamage() {
        return !Intrinsics.areEqual(this.damageType, "TEMIZ");
    }

    @Override // java.lang.Object
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof BodyPartDamage)) {
            return false;
        }
        BodyPartDamage bodyPartDamage = (BodyPartDamage) that;
        if (!Intrinsics.areEqual(this.partKey, bodyPartDamage.partKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.partName, bodyPartDamage.partName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.damageType, bodyPartDamage.damageType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.note, bodyPartDamage.note)) {
            return false;
        }
        return true;
    }

    /**
     * Folds in the same four fields that equals compares, so equal entries always hash alike.
     */
    @Override // java.lang.Object
    public int hashCode() {
        return this.note.hashCode() + a4.AppUtils.combineHash(a4.AppUtils.combineHash(this.partKey.hashCode() * 31, 31, this.partName),
                31, this.damageType);
    }

    @Override // java.lang.Object
    public String toString() {
        return a4.AppUtils.builder("BodyPartDamage(partKey=", this.partKey, ", partName=", this.partName,
                ", damageType=").append(this.damageType).append(", note=").append(this.note).append(")")
                .toString();
    }
}
