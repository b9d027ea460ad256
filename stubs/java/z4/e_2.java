// Stand-in for ML Kit's barcode detector: decodes a frame with zxing (MultiFormatReader on an RGBLuminanceSource,
// or the Y plane of a YUV frame) limited to the options' formats.
package z4;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class e_2 {
    public final v4.b_2 options;

    public e_2(v4.b_2 options) {
        this.options = options;
    }

    /** The codes found in the frame (none when zxing finds nothing). */
    public List<Result> detect(InputImage image) {
        LuminanceSource source = luminance(image);
        List<Result> results = new ArrayList<>();
        if (source == null) {
            return results;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, options.zxingFormats());
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            results.add(reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints));
        } catch (NotFoundException notFound) {
            // nothing readable in this frame
        }
        return results;
    }

    private static LuminanceSource luminance(InputImage image) {
        if (image.bitmap != null) {
            Bitmap bitmap = image.bitmap;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return new RGBLuminanceSource(width, height, pixels);
        }
        Image media = image.mediaImage;
        if (media == null || media.getFormat() != 35) {
            return null;
        }
        // YUV_420_888: the Y plane is the luminance.
        Image.Plane plane = media.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        buffer.rewind();
        int rowStride = plane.getRowStride();
        int width = media.getWidth();
        int height = media.getHeight();
        byte[] data = new byte[rowStride * height];
        buffer.get(data, 0, Math.min(data.length, buffer.remaining()));
        return new PlanarYUVLuminanceSource(data, rowStride, height, 0, 0, width, height, false);
    }
}
