// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage: a Bitmap (fromBitmap) or an android.media.Image
// (fromMediaImage) with its rotation; c = width, d = height; b(int) checks the rotation.
package a5;

import android.graphics.Bitmap;
import android.media.Image;
import com.google.android.gms.common.internal.Preconditions;

public final class a_2 {
    public final Bitmap bitmap;
    public final Image mediaImage;
    public final int rotation;
    public final int c;
    public final int d;

    public a_2(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.mediaImage = null;
        this.rotation = 0;
        this.c = bitmap.getWidth();
        this.d = bitmap.getHeight();
    }

    public a_2(Image image, int width, int height, int rotation) {
        b(rotation);
        this.bitmap = null;
        this.mediaImage = image;
        this.rotation = rotation;
        this.c = width;
        this.d = height;
    }

    public static void b(int rotation) {
        Preconditions.checkArgument(rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270, "Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
    }
}
