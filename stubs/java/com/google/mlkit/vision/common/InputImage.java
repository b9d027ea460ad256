// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage: a Bitmap (fromBitmap) or an android.media.Image
// (fromMediaImage) with its rotation and size.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;
import com.google.android.gms.common.internal.Preconditions;

public final class InputImage {
    public final Bitmap bitmap;
    public final Image mediaImage;
    public final int rotation;
    private final int width;
    private final int height;

    public InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.mediaImage = null;
        // Rotation is fixed at 0; ML Kit's fromBitmap takes a rotation and checks it.
        this.rotation = 0;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    public InputImage(Image image, int width, int height, int rotation) {
        checkRotation(rotation);
        this.bitmap = null;
        this.mediaImage = image;
        this.rotation = rotation;
        this.width = width;
        this.height = height;
    }

    public static void checkRotation(int rotation) {
        Preconditions.checkArgument(rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270, "Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
