// Stand-in for ML Kit's bitmap rotation helper (com.google.mlkit.vision.common.internal.ImageConvertUtils):
// turns the bitmap upright by the given degrees.
package a4;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class w1_2 {
    public static Bitmap c(Bitmap bitmap, int rotation, int width, int height) {
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
