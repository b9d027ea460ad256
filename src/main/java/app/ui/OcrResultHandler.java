/*
 * Receives recognition results for a BarcodeAnalyzer and forwards any codes found to its listener
 * as a list. In mode 0 it receives ML Kit barcodes; it keeps those whose bounding-box centre lies
 * in the central part of the frame, or that have no box, and passes on their raw values. In other
 * modes it receives recognized text and passes on at most one code, found by
 * TextExtractor.extractText. The listener is not called when nothing is found.
 */
package app.ui;

import android.graphics.Rect;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.text.Text;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 keeps barcodes near the center of the frame; other modes extract a code from recognized text.
 */
public final class OcrResultHandler implements Function1 {

    public final int mode;
    /**
     * Together with height, it normalizes box centres to the 0..1 range in mode 0 and is handed to
     * extractText in the text modes.
     */
    public final float width;
    public final float height;
    public final BarcodeAnalyzer owner;

    public OcrResultHandler(float width, float height, BarcodeAnalyzer owner, int mode) {
        this.mode = mode;
        this.width = width;
        this.height = height;
        this.owner = owner;
    }

    /**
     * This constructor always selects mode 0, the barcode mode.
     */
    public OcrResultHandler(BarcodeAnalyzer owner, float width, float height) {
        this.mode = 0;
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object task) {
        Unit unit = Unit.INSTANCE;
        BarcodeAnalyzer analyzer = this.owner;
        float h = this.height;
        float w = this.width;

        switch (this.mode) {
            case 1: {
                Text result = (Text) task;
                Intrinsics.checkNotNull(result);
                // The single code found is wrapped in a one-element list, so the listener gets the
                // same shape as in barcode mode.
                String code = TextExtractor.extractText(result, w, h);
                if (code != null) {
                    analyzer.listener.invoke(CollectionsKt.listOf(code));
                }
                return unit;
            }

            case 0: {
                List barcodes = (List) task;
                Intrinsics.checkNotNull(barcodes);
                ArrayList<Object> filtered = new ArrayList<>();

                // Worked example: for a 1000x800 frame and a box centre of (500, 100), x = 0.5
                // passes but y = 0.125 is below 0.15, so the barcode is skipped.
                for (Object item : barcodes) {
                    Barcode barcode = (Barcode) item;
                    Rect box = barcode.getBoundingBox();
                    // A barcode without a bounding box skips the position check and is kept.
                    if (box != null) {
                        float x = (float) box.centerX() / w;
                        // The negated comparisons also reject NaN and infinite ratios, which arise
                        // when the width or height is 0.
                        if (!(0.08F <= x) || !(x <= 0.92F)) {
                            continue;
                        }
                        float y = (float) box.centerY() / h;
                        if (!(0.15F <= y) || !(y <= 0.85F)) {
                            continue;
                        }
                    }
                    filtered.add(item);
                }

                ArrayList<Object> nonEmptyBarcodes = new ArrayList<>();
                int size = filtered.size();

                for (int i = 0; i < size; i++) {
                    Barcode barcode = (Barcode) filtered.get(i);
                    String val = barcode.getRawValue();
                    // Barcodes with a null raw value are dropped, so the list holds strings only.
                    if (val != null) {
                        nonEmptyBarcodes.add(val);
                    }
                }

                // The listener only ever receives a non-empty list.
                if (!nonEmptyBarcodes.isEmpty()) {
                    analyzer.listener.invoke(nonEmptyBarcodes);
                }
                return unit;
            }

            default: {
                Text result = (Text) task;
                Intrinsics.checkNotNull(result);
                String code = TextExtractor.extractText(result, w, h);
                if (code != null) {
                    analyzer.listener.invoke(CollectionsKt.listOf(code));
                }
                return unit;
            }
        }
    }
}
