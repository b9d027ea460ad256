// Stand-in for ML Kit's com.google.mlkit.vision.barcode.common.Barcode: a = its source (raw value), b = bounding
// box (null when unknown).
package x4;

import android.graphics.Rect;

import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;

public final class a_2 {
    public final BarcodeSource a;
    public final Rect b;

    public a_2(BarcodeSource source, Rect box) {
        this.a = source;
        this.b = box;
    }
}
