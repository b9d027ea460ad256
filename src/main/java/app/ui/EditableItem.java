package app.ui;

import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Groups one editable row: its key, title and current status, plus the main and secondary input
 * fields.
 */
public final class EditableItem {

    public final String key;

    public final String title;

    public final String currentStatus;

    public final EditText valueInput;

    public final EditText secondaryInput;

    public EditableItem(String key, String title, String currentStatus,
            EditText valueInput, EditText secondaryInput,
            LinearLayout root) {
        y5.g_2.e(key, "key");
        y5.g_2.e(title, "title");
        y5.g_2.e(currentStatus, "currentStatus");
        this.key = key;
        this.title = title;
        this.currentStatus = currentStatus;
        this.valueInput = valueInput;
        this.secondaryInput = secondaryInput;
    }

}
