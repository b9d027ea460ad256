// Stand-in for ML Kit's com.google.mlkit.vision.barcode.common.Barcode: its source (raw value) and bounding box
// (null when unknown).
package com.google.mlkit.vision.barcode.common;

import android.graphics.Rect;

import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;

public final class Barcode {
    private final BarcodeSource source;
    private final Rect boundingBox;

    public Barcode(BarcodeSource source, Rect box) {
        this.source = source;
        this.boundingBox = box;
    }

    public String getRawValue() {
        return source.getRawValue();
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
