/*
 * Immutable value holding the result of one maintenance check: oil change details, filter and
 * fluid flags, and three free-text notes. Equality, hashing and the text form cover all twelve
 * fields, so two checklists match only when every flag, text and the oil amount are the same.
 */
package app.ui;

import a4.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class MaintenanceChecklist {
    public final boolean oilChanged;
    public final String oilBrandAndViscosity;
    public final double oilLiters;
    public final boolean oilFilter;
    public final boolean airFilter;
    public final boolean cabinFilter;
    public final boolean fuelFilter;
    public final boolean brakeFluidOk;
    public final boolean coolantOk;
    public final String batteryNote;
    public final String brakePadsNote;
    public final String notes;

    /**
     * Blank checklist: every flag false, oil amount 0.0 and every text empty. Unlike null, empty
     * strings keep hashCode from failing.
     */
    public MaintenanceChecklist() {
        this(false, "", 0.0d, false, false, false, false, false, false, "", "", "");
    }

    public MaintenanceChecklist(boolean oilChanged, String oilBrandAndViscosity, double oilLiters, boolean oilFilter, boolean airFilter, boolean cabinFilter, boolean fuelFilter, boolean brakeFluidOk, boolean coolantOk, String batteryNote, String brakePadsNote, String notes) {
        this.oilChanged = oilChanged;
        this.oilBrandAndViscosity = oilBrandAndViscosity;
        this.oilLiters = oilLiters;
        this.oilFilter = oilFilter;
        this.airFilter = airFilter;
        this.cabinFilter = cabinFilter;
        this.fuelFilter = fuelFilter;
        this.brakeFluidOk = brakeFluidOk;
        this.coolantOk = coolantOk;
        this.batteryNote = batteryNote;
        this.brakePadsNote = brakePadsNote;
        this.notes = notes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MaintenanceChecklist)) {
            return false;
        }
        MaintenanceChecklist maintenanceChecklist = (MaintenanceChecklist) obj;
        // Fields are compared in declaration order, and the first difference returns false. String
        // fields go through Intrinsics.areEqual, so two nulls count as equal.
        if (this.oilChanged != maintenanceChecklist.oilChanged) {
            return false;
        }
        if (!Intrinsics.areEqual(this.oilBrandAndViscosity, maintenanceChecklist.oilBrandAndViscosity)) {
            return false;
        }
        // Double.compare is used rather than ==. It treats NaN as equal to NaN and tells 0.0 apart
        // from -0.0, which matches Double.hashCode, so equal objects keep equal hashes.
        if (Double.compare(this.oilLiters, maintenanceChecklist.oilLiters) != 0) {
            return false;
        }
        if (this.oilFilter != maintenanceChecklist.oilFilter) {
            return false;
        }
        if (this.airFilter != maintenanceChecklist.airFilter) {
            return false;
        }
        if (this.cabinFilter != maintenanceChecklist.cabinFilter) {
            return false;
        }
        if (this.fuelFilter != maintenanceChecklist.fuelFilter) {
            return false;
        }
        if (this.brakeFluidOk != maintenanceChecklist.brakeFluidOk) {
            return false;
        }
        if (this.coolantOk != maintenanceChecklist.coolantOk) {
            return false;
        }
        if (!Intrinsics.areEqual(this.batteryNote, maintenanceChecklist.batteryNote)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.brakePadsNote, maintenanceChecklist.brakePadsNote)) {
            return false;
        }
        return Intrinsics.areEqual(this.notes, maintenanceChecklist.notes);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, starting from oilChanged: each running total is
        // multiplied by 31 before the next field's hash is added. The three text fields before
        // notes are mixed in through AppUtils.combineHash, and notes.hashCode() is added last.
        // Because notes is dereferenced directly, a null notes makes this throw
        // NullPointerException, while equals accepts it.
        return this.notes.hashCode() + AppUtils.combineHash(AppUtils.combineHash((Boolean.hashCode(this.coolantOk) + ((Boolean.hashCode(this.brakeFluidOk) + ((Boolean.hashCode(this.fuelFilter) + ((Boolean.hashCode(this.cabinFilter) + ((Boolean.hashCode(this.airFilter) + ((Boolean.hashCode(this.oilFilter) + ((Double.hashCode(this.oilLiters) + AppUtils.combineHash(Boolean.hashCode(this.oilChanged) * 31, 31, this.oilBrandAndViscosity)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31, 31, this.batteryNote), 31, this.brakePadsNote);
    }

    @Override
    public final String toString() {
        // Builds the text form "MaintenanceChecklist(oilChanged=..., oilBrandAndViscosity=...,
        // ...)". For example, the default checklist starts "MaintenanceChecklist(oilChanged=false,
        // oilBrandAndViscosity=, oilLiters=0.0".
        StringBuilder sb = new StringBuilder("MaintenanceChecklist(oilChanged=");
        sb.append(this.oilChanged);
        sb.append(", oilBrandAndViscosity=");
        sb.append(this.oilBrandAndViscosity);
        sb.append(", oilLiters=");
        sb.append(this.oilLiters);
        sb.append(", oilFilter=");
        sb.append(this.oilFilter);
        sb.append(", airFilter=");
        sb.append(this.airFilter);
        sb.append(", cabinFilter=");
        sb.append(this.cabinFilter);
        sb.append(", fuelFilter=");
        sb.append(this.fuelFilter);
        sb.append(", brakeFluidOk=");
        sb.append(this.brakeFluidOk);
        sb.append(", coolantOk=");
        sb.append(this.coolantOk);
        sb.append(", batteryNote=");
        sb.append(this.batteryNote);
        // The last two fields are added through a helper that takes their labels and values. The
        // closing parenthesis follows on the next line.
        AppUtils.appendFields(sb, ", brakePadsNote=", this.brakePadsNote, ", notes=", this.notes);
        return sb.append(")").toString();
    }
}
