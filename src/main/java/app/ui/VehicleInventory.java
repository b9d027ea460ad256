/*
 * Immutable record of what came with a vehicle, four yes/no flags plus a free-text valuables note,
 * with field-wise equals, hashCode and toString. copy builds a new instance that takes the flags
 * selected by its mask from the original and the rest from its arguments, always keeping the
 * original note.
 */
package app.ui;

public final class VehicleInventory {
    public final boolean hasLicenseDoc;
    public final boolean hasSpareKey;
    public final boolean hasSpareWheelAndJack;
    public final boolean hasFireExtinguisher;
    /**
     * equals and hashCode call methods on the note, so a null note makes them throw.
     */
    public final String valuablesNote;

    public VehicleInventory(boolean hasLicenseDoc, boolean hasSpareKey, boolean hasSpareWheelAndJack, boolean hasFireExtinguisher, String valuablesNote) {
        this.hasLicenseDoc = hasLicenseDoc;
        this.hasSpareKey = hasSpareKey;
        this.hasSpareWheelAndJack = hasSpareWheelAndJack;
        this.hasFireExtinguisher = hasFireExtinguisher;
        this.valuablesNote = valuablesNote;
    }

    // Each set bit of mask keeps the matching flag of the given inventory instead of the argument.
    public static VehicleInventory copy(VehicleInventory vehicleInventory, boolean hasLicenseDoc, boolean hasSpareKey, boolean hasSpareWheelAndJack, boolean hasFireExtinguisher, int mask) {
        // Example: mask 5 (1+4) keeps hasLicenseDoc and hasSpareWheelAndJack from the original and
        // takes hasSpareKey and hasFireExtinguisher from the arguments.
        if ((mask & 1) != 0) {
            hasLicenseDoc = vehicleInventory.hasLicenseDoc;
        }
        if ((mask & 2) != 0) {
            hasSpareKey = vehicleInventory.hasSpareKey;
        }
        if ((mask & 4) != 0) {
            hasSpareWheelAndJack = vehicleInventory.hasSpareWheelAndJack;
        }
        if ((mask & 8) != 0) {
            hasFireExtinguisher = vehicleInventory.hasFireExtinguisher;
        }
        // Dereferences the original, so a null inventory fails here even when mask is 0.
        vehicleInventory.getClass();
        // No parameter sets the note; it is always carried over unchanged.
        return new VehicleInventory(hasLicenseDoc, hasSpareKey, hasSpareWheelAndJack, hasFireExtinguisher, vehicleInventory.valuablesNote);
    }

    public final boolean hasFireExtinguisher() {
        return this.hasFireExtinguisher;
    }

    public final boolean hasLicenseDoc() {
        return this.hasLicenseDoc;
    }

    public final boolean hasSpareKey() {
        return this.hasSpareKey;
    }

    public final boolean hasSpareWheelAndJack() {
        return this.hasSpareWheelAndJack;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VehicleInventory)) {
            return false;
        }
        VehicleInventory vehicleInventory = (VehicleInventory) other;
        // The note is compared with equals, not by reference.
        return this.hasLicenseDoc == vehicleInventory.hasLicenseDoc && this.hasSpareKey == vehicleInventory.hasSpareKey && this.hasSpareWheelAndJack == vehicleInventory.hasSpareWheelAndJack && this.hasFireExtinguisher == vehicleInventory.hasFireExtinguisher && this.valuablesNote.equals(vehicleInventory.valuablesNote);
    }

    @Override
    public final int hashCode() {
        // Folds the four flags with factor 31, then a fixed Boolean.hashCode(true) term, then adds
        // the note's hash.
        return (Boolean.hashCode(true) + ((Boolean.hashCode(this.hasFireExtinguisher) + ((Boolean.hashCode(this.hasSpareWheelAndJack) + ((Boolean.hashCode(this.hasSpareKey) + (Boolean.hashCode(this.hasLicenseDoc) * 31)) * 31)) * 31)) * 31)) * 31 + this.valuablesNote.hashCode();
    }

    @Override
    public final String toString() {
        // multimediaOk=true is fixed text with no backing field, matching the constant term in
        // hashCode.
        return "VehicleInventory(hasLicenseDoc=" + this.hasLicenseDoc + ", hasSpareKey=" + this.hasSpareKey + ", hasSpareWheelAndJack=" + this.hasSpareWheelAndJack + ", hasFireExtinguisher=" + this.hasFireExtinguisher + ", multimediaOk=true, valuablesNote=" + this.valuablesNote + ")";
    }
}
