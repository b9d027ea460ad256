/*
 * Immutable value type for one checklist row, with key, title, status, value and note all required
 * to be non-null, and field-wise equals, hashCode and toString. InspectionFormSaver builds one per
 * editable row and then copies its fields into JSON.
 */
package app.ui;

import a4.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class InspectionItem {
    public final String key;
    public final String title;
    public final String status;
    public final String value;
    public final String note;

    public InspectionItem(String key, String title, String status, String value, String note) {
        // Each check throws as soon as its argument is null, before any field is assigned, so no
        // item exists with a null field.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(note, "note");
        this.key = key;
        this.title = title;
        this.status = status;
        this.value = value;
        this.note = note;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InspectionItem)) {
            return false;
        }
        InspectionItem inspectionItem = (InspectionItem) other;
        // Two items are equal only when all five strings match.
        return Intrinsics.areEqual(this.key, inspectionItem.key) && Intrinsics.areEqual(this.title, inspectionItem.title) && Intrinsics.areEqual(this.status, inspectionItem.status) && Intrinsics.areEqual(this.value, inspectionItem.value) && Intrinsics.areEqual(this.note, inspectionItem.note);
    }

    @Override
    public final int hashCode() {
        // Starts from key's hash times 31, folds in title, status and value through
        // AppUtils.combineHash, then adds note's hash last with no multiplier.
        return this.note.hashCode() + AppUtils.combineHash(AppUtils.combineHash(AppUtils.combineHash(this.key.hashCode() * 31, 31, this.title), 31, this.status), 31, this.value);
    }

    @Override
    public final String toString() {
        // Pieces go to the builder in output order, producing InspectionItem(key=…, title=…,
        // status=…, value=…, note=…).
        StringBuilder builder = AppUtils.builder("InspectionItem(key=", this.key, ", title=", this.title, ", status=");
        AppUtils.appendFields(builder, this.status, ", value=", this.value, ", note=");
        return AppUtils.appendAndBuild(builder, this.note, ")");
    }
}
