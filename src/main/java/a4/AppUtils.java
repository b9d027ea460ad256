package a4;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.LocalizedStrings;

/**
 * Small helpers shared by the app's screens and value classes: the "OK button + create" step of a
 * dialog, trimmed EditText text, button labels, layouts, string joining and the hashCode /
 * toString steps of the value classes.
 * Ekranların ve değer sınıflarının ortak küçük yardımcıları.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** Adds the localized positive button and creates the dialog (not shown yet). */
    public static AlertDialog createDialog(String tr, String en, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(LocalizedStrings.localize(tr, en), listener);
        return builder.create();
    }

    /** The field's text without surrounding white space. */
    public static String getTrimmedText(EditText field) {
        return field.getText().toString().trim();
    }

    /** Sets prefix + localized label and the text size (sp) of a button or label. */
    public static void styleButton(String tr, String en, String prefix, TextView button, float sizeSp) {
        button.setText(prefix + LocalizedStrings.localize(tr, en));
        button.setTextSize(sizeSp);
    }

    /** A LinearLayout with the given orientation (0 horizontal, 1 vertical). */
    public static LinearLayout createLayout(Context ctx, int orientation) {
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(orientation);
        return layout;
    }

    /** Joins the parts in order; a null part reads "null", as with the + operator. */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** A StringBuilder holding the parts, for toString methods that append more. */
    public static StringBuilder builder(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb;
    }

    /** One hashCode step: (acc + s.hashCode()) * multiplier. */
    public static int combineHash(int acc, int multiplier, String s) {
        return (acc + s.hashCode()) * multiplier;
    }

    /** One hashCode step: (acc + Long.hashCode(value)) * multiplier. */
    public static int mixLong(long value, int acc, int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    /** One toString step: appends four strings. */
    public static void appendFields(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }

    /** One toString step: appends label, long value, next label. */
    public static void appendLong(StringBuilder sb, String label, long value, String next) {
        sb.append(label).append(value).append(next);
    }

    /** Last toString step: appends the two strings and returns the text. */
    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        sb.append(a).append(b);
        return sb.toString();
    }
}
