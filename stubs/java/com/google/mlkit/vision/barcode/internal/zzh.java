// Stand-in for ML Kit's com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl (zzh): h = process(image),
// run on the detector executor; the task's result is the detector output that t4.b_2 turns into Barcodes.
package com.google.mlkit.vision.barcode.internal;

import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.Executor;

public final class zzh {
    public final v4.b_2 options;
    private final z4.e_2 detector;
    private final Executor executor;
    private volatile boolean closed;

    public zzh(v4.b_2 options, z4.e_2 detector, Executor executor, y3.vg logger) {
        this.options = options;
        this.detector = detector;
        this.executor = executor;
    }

    public com.google.android.gms.tasks.Task h(InputImage image) {
        com.google.android.gms.tasks.Task task = new com.google.android.gms.tasks.Task();
        if (closed) {
            task.setException(new IllegalStateException("This detector is already closed!"));
            return task;
        }
        executor.execute(() -> {
            try {
                task.setResult(detector.detect(image));
            } catch (Exception error) {
                task.setException(error);
            }
        });
        return task;
    }

    public void close() {
        closed = true;
    }
}
