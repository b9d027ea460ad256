// Stand-in for ML Kit's com.google.mlkit.vision.text.Text.Line (a TextBase: text, bounds; v() = getText()).
package c5;

import android.graphics.Rect;

import java.util.Collections;

public final class b_2 extends work.BaseEntry {
    public b_2(String text, Rect bounds) {
        super(text, bounds, Collections.emptyList(), "und", null);
    }

    public String v() {
        return text;
    }
}
