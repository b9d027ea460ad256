/*
 * Forwards a scanned or typed code to ScanActivity.handleCode. Kind 0 takes a single string and
 * always returns Unit. Any other kind takes a list of dialog inputs, uses the trimmed first entry,
 * and returns an error text when that entry is empty.
 */
package app.ui;

import com.bradetor.tamirkolay.ScanActivity;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ScanResultHandler implements Function1 {
    public final int kind;
    public final ScanActivity activity;

    public ScanResultHandler(ScanActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                {
                    String code = (String) value;
                    activity.handleCode(code);
                    return Unit.INSTANCE;
                }
            default:
                {
                    List values = (List) value;
                    String first = (String) CollectionsKt.firstOrNull(values);
                    String code;
                    // A null or missing first entry becomes an empty code. For [" ab12 "] the code
                    // "ab12" is handled, while an empty list yields the error text.
                    if (first == null || (code = StringsKt.trim(first).toString()) == null) {
                        code = "";
                    }
                    // Returns an error message for the input dialog, or null when accepted.
                    String error;
                    if (code.length() > 0) {
                        activity.handleCode(code);
                        error = null;
                    } else {
                        error = LocalizedStrings.localize("L\u00fctfen bir kod girin", "Please enter a code");
                    }
                    return error;
                }
        }
    }
}
