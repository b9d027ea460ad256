/*
 * On click, reads a cost from one field, applies a fixed percentage markup and writes the price
 * with two decimals into another field.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Locale;
import kotlin.text.StringsKt;

public final class PriceMarkupListener implements View.OnClickListener {
    public final EditText costInput;
    public final EditText resultField;
    public final int markupPercent;

    public PriceMarkupListener(EditText costInput, int markupPercent, EditText resultField) {
        this.costInput = costInput;
        this.markupPercent = markupPercent;
        this.resultField = resultField;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Commas become dots so input like 100,5 parses. Text that still fails to parse, empty
        // text included, counts as 0.
        Double d = StringsKt.toDoubleOrNull(StringsKt.replace(this.costInput.getText().toString(), ',', '.', false));
        double dDoubleValue = d != null ? d.doubleValue() : 0.0d;
        // The price is cost × (1 + percent/100), formatted with Locale.US so the decimal separator
        // is a dot. For example, 100.5 at 20 percent gives 120.60, and a negative percent lowers
        // the price.
        this.resultField.setText(String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(dDoubleValue * ((((double) this.markupPercent) / 100.0d) + 1.0d))}, 1)));
    }
}
