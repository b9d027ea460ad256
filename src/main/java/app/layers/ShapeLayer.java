/*
 * Layer entry with no state of its own; its constructor hands all five values, transform matrix
 * included, to the base.
 */
package app.layers;

import android.graphics.Matrix;
import android.graphics.Rect;

import work.BaseEntry;

import java.util.List;

public final class ShapeLayer extends BaseEntry {
    public ShapeLayer(String layerType, Rect frame, List assetRefs, String imageKey, Matrix transform) {
        super(layerType, frame, assetRefs, imageKey, transform);
    }
}
