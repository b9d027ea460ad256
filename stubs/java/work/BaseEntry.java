// Stand-in for ML Kit's com.google.mlkit.vision.text.Text.TextBase under a word name (text, bounds, corner points,
// language, transform matrix; the app.layers classes and Text.Line extend it).
package work;

import android.graphics.Matrix;
import android.graphics.Rect;

import java.util.List;

public class BaseEntry {
    public final String text;
    public final Rect bounds;
    public final List cornerPoints;
    public final String recognizedLanguage;
    public final Matrix transform;

    public BaseEntry(String text, Rect bounds, List cornerPoints, String recognizedLanguage, Matrix transform) {
        this.text = text;
        // With a transform matrix the box is mapped like ML Kit does for the rotated frame.
        if (bounds != null && transform != null) {
            android.graphics.RectF mapped = new android.graphics.RectF(bounds);
            transform.mapRect(mapped);
            Rect rounded = new Rect();
            mapped.round(rounded);
            this.bounds = rounded;
        } else {
            this.bounds = bounds;
        }
        this.cornerPoints = cornerPoints;
        this.recognizedLanguage = recognizedLanguage;
        this.transform = transform;
    }
}
