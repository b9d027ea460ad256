package app.ui;

import android.widget.EditText;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Groups one editable row: its key, title and current status, plus the main and secondary input
 * fields. The status is the holder the row's status buttons write, so readers see the latest choice.
 */
public final class EditableItem {

    public final String key;

    public final String title;

    public final Ref.ObjectRef<String> currentStatus;

    public final EditText valueInput;

    public final EditText secondaryInput;

    public EditableItem(String key, String title, Ref.ObjectRef<String> currentStatus,
            EditText valueInput, EditText secondaryInput,
            LinearLayout root) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(currentStatus, "currentStatus");
        this.key = key;
        this.title = title;
        this.currentStatus = currentStatus;
        this.valueInput = valueInput;
        this.secondaryInput = secondaryInput;
    }

}
