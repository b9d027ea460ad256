// Stand-in for ML Kit's com.google.mlkit.vision.barcode.common.internal.BarcodeSource.
package com.google.mlkit.vision.barcode.common.internal;

public final class BarcodeSource {
    public final String rawValue;
    public final int format;

    public BarcodeSource(String rawValue, int format) {
        this.rawValue = rawValue;
        this.format = format;
    }

    public String getRawValue() {
        return rawValue;
    }
}
