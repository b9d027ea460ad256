/*
 * Click handler that puts one fixed string into an EditText: index 0 passes it to
 * ServiceReports.appendRecognizedText, and any other index replaces the field's whole text with
 * it.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

public final class FieldClickListener implements View.OnClickListener {
    public final int index;
    public final EditText editText;
    public final String text;

    public FieldClickListener(EditText editText, String text, int index) {
        this.index = index;
        this.editText = editText;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                ServiceReports.appendRecognizedText(this.editText, this.text);
                return;
            }
            // Every index except 0 lands here, negative ones included.
            default: {
                this.editText.setText(this.text);
                return;
            }
        }
    }
}
