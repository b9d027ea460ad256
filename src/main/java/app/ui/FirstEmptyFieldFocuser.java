/*
 * When the dialog appears, puts a FormClickListener on the positive button, moves focus to the
 * first blank field and asks for the soft keyboard. Setting the button's own click listener
 * replaces the AlertDialog's default handler, so a tap no longer closes the dialog by itself. What
 * happens on that tap is left to FormClickListener, which gets the same view, dialog, field list
 * and callback. The buttons exist only once the dialog is showing, which is why this wiring runs
 * in onShow.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class FirstEmptyFieldFocuser implements DialogInterface.OnShowListener {
    public final TextView textView;
    public final AlertDialog dialog;
    public final ArrayList editTexts;
    public final Function1 action;

    public FirstEmptyFieldFocuser(TextView textView, AlertDialog alertDialog, ArrayList editTexts, Function1 action) {
        this.textView = textView;
        this.dialog = alertDialog;
        this.editTexts = editTexts;
        this.action = action;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ArrayList fields;
        AlertDialog alertDialog = this.dialog;
        fields = this.editTexts;
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new FormClickListener(this.textView, alertDialog, fields, this.action));

        // Focus the first empty field, or the first field when all are filled
        EditText firstEmpty = null;
        int size = fields.size();
        // Scans in list order and stops at the first field with zero-length text. For example,
        // with texts "abc", "" and "" the second field gets focus.
        for (int i = 0; i < size; i++) {
            EditText field = (EditText) fields.get(i);
            CharSequence text = field.getText();
            Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
            if (text.length() == 0) {
                firstEmpty = field;
                break;
            }
        }
        if (firstEmpty != null) {
            firstEmpty.requestFocus();
        } else {
            // Every field is filled, so the first field gets focus instead. An empty list leaves
            // focus unchanged.
            EditText editText = (EditText) CollectionsKt.firstOrNull(fields);
            if (editText != null) {
                editText.requestFocus();
            }
        }
        Window window = alertDialog.getWindow();
        if (window != null) {
            // Asks for the keyboard to open so the focused field can be typed into at once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
