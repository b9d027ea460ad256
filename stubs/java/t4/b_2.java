// Stand-in for ML Kit's barcode result Continuation: turns the detector's zxing results into Barcode objects
// (raw value and the bounding box of the result points, kept inside the width x height frame).
package t4;

import android.graphics.Rect;

import com.google.android.gms.tasks.Continuation;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.barcode.internal.zzh;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

public final class b_2 implements Continuation {
    public final zzh scanner;
    public final int width;
    public final int height;

    public b_2(zzh scanner, int width, int height) {
        this.scanner = scanner;
        this.width = width;
        this.height = height;
    }

    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        List<Result> results = (List<Result>) task.getResult();
        List<Barcode> barcodes = new ArrayList<>();
        for (Result result : results) {
            barcodes.add(new Barcode(new BarcodeSource(result.getText(), format(result.getBarcodeFormat())), box(result.getResultPoints())));
        }
        return barcodes;
    }

    private Rect box(ResultPoint[] points) {
        if (points == null || points.length == 0) {
            return null;
        }
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (ResultPoint point : points) {
            if (point == null) {
                continue;
            }
            left = Math.min(left, point.getX());
            right = Math.max(right, point.getX());
            top = Math.min(top, point.getY());
            bottom = Math.max(bottom, point.getY());
        }
        if (left > right) {
            return null;
        }
        return new Rect(clamp(left, width), clamp(top, height), clamp(right, width), clamp(bottom, height));
    }

    private static int clamp(float value, int max) {
        return Math.max(0, Math.min(max, Math.round(value)));
    }

    // The ML Kit Barcode.FORMAT_* value of a zxing format.
    private static int format(BarcodeFormat format) {
        switch (format) {
            case CODE_128: return 1;
            case CODE_39: return 2;
            case CODE_93: return 4;
            case CODABAR: return 8;
            case DATA_MATRIX: return 16;
            case EAN_13: return 32;
            case EAN_8: return 64;
            case ITF: return 128;
            case QR_CODE: return 256;
            case UPC_A: return 512;
            case UPC_E: return 1024;
            case PDF_417: return 2048;
            case AZTEC: return 4096;
            default: return -1;
        }
    }
}
