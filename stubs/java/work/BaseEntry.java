// Stand-in for two library classes under one scrambled name: ML Kit's
// com.google.mlkit.vision.text.Text.TextBase (text, bounds, corner points, language, transform matrix; the
// app.layers classes and Text.Line extend it) and, for App:72-74, WorkManager's WorkRequest.Builder (spec, build()).
package work;

import android.graphics.Matrix;
import android.graphics.Rect;

import java.util.List;

public class BaseEntry {
    // ML Kit TextBase role.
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

    // WorkRequest.Builder role (App:72-74): spec = the core.WorkSpec being built (set by PeriodicRequestBuilder).
    public Object spec;

    /** WorkRequest.Builder.build(): the request for the spec built so far (same id). */
    public Object build() {
        core.WorkSpec workSpec = (core.WorkSpec) spec;
        return new WorkRequest(java.util.UUID.fromString(workSpec.id), workSpec);
    }

    protected BaseEntry() {
        this.text = null;
        this.bounds = null;
        this.cornerPoints = null;
        this.recognizedLanguage = null;
        this.transform = null;
    }
}
