/*
 * Handles the barcode list from BarcodeAnalyzer's default pipeline. It keeps barcodes whose box
 * centre lies in the middle band of the upright frame, collects their raw values, and passes them
 * to the analyzer's listener. When none remain, it runs text recognition on the same InputImage
 * instead. Either way the camera frame is closed: at once after a hit, or when the text task
 * completes.
 */
package app.ui;

import android.graphics.Rect;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BarcodeResultHandler implements Function1 {
    public final BarcodeAnalyzer analyzer;
    public final ImageProxy imageProxy;
    public final InputImage inputImage;
    public final float frameWidth;
    public final float frameHeight;

    public BarcodeResultHandler(BarcodeAnalyzer barcodeAnalyzer, ImageProxy imageProxy, InputImage inputImage, float frameWidth, float frameHeight) {
        this.analyzer = barcodeAnalyzer;
        this.imageProxy = imageProxy;
        this.inputImage = inputImage;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNull(list);
        float f = this.frameWidth;
        float f2 = this.frameHeight;
        ArrayList barcodes = new ArrayList();
        for (Object barcode : list) {
            Rect rect = ((Barcode) barcode).getBoundingBox();
            // Barcodes with a known box must lie near the centre of the frame
            if (rect != null) {
                // Boxes are tested by relative centre. For a 480-wide frame, x must fall between
                // 38.4 and 441.6, so a centre at x 30 (0.0625) is dropped; y must fall between 15%
                // and 85% of the height. Barcodes with no box pass unfiltered.
                float relativeX = rect.centerX() / f;
                if (!(0.08f <= relativeX && relativeX <= 0.92f)) {
                    continue;
                }
                float relativeY = rect.centerY() / f2;
                if (!(0.15f <= relativeY && relativeY <= 0.85f)) {
                    continue;
                }
            }
            barcodes.add(barcode);
        }
        ArrayList values = new ArrayList();
        Iterator it = barcodes.iterator();
        while (it.hasNext()) {
            // Barcodes without a raw value are skipped, so a list containing only such barcodes
            // takes the text fallback.
            String value = ((Barcode) it.next()).getRawValue();
            if (value != null) {
                values.add(value);
            }
        }
        boolean isEmpty = values.isEmpty();
        BarcodeAnalyzer barcodeAnalyzer = this.analyzer;
        ImageProxy imageProxy = this.imageProxy;
        if (!isEmpty) {
            barcodeAnalyzer.listener.invoke(values);
            imageProxy.close();
        } else {
            // The fallback reuses the frame's InputImage and passes the same upright size to
            // OcrResultHandler variant 2.
            Task textTask = barcodeAnalyzer.textRecognizer.h(this.inputImage);
            OcrResultHandler ocrResultHandler = new OcrResultHandler(f, f2, barcodeAnalyzer, 2);
            SuccessListener successListener = new SuccessListener(6, ocrResultHandler);
            textTask.getClass();
            textTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
            textTask.addOnCompleteListener(new CloseOnCompleteListener(imageProxy, 0));
        }
        return Unit.INSTANCE;
    }
}
