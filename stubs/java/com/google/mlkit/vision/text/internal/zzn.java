// Stand-in for ML Kit's com.google.mlkit.vision.text.internal.TextRecognizerImpl (zzn): h = process(image) giving
// a Task of Text. Plain stand-in: setTextLines(...) hands it the lines it "sees" in every frame (null or none: no
// text).
package com.google.mlkit.vision.text.internal;

import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class zzn {
    /**
     * Shared by every instance; ML Kit has no such setter and finds the text in the image itself.
     */
    private static volatile List<String> textLines = Collections.emptyList();

    private final e5.a_2 detector;
    private final Executor executor;
    private volatile boolean closed;

    public zzn(e5.a_2 detector, Executor executor, a4.fh logger, f5.a_2 options) {
        this.detector = detector;
        this.executor = executor;
    }

    /** The text lines every later frame is read as (called by a test or a setting). */
    public static void setTextLines(String... lines) {
        textLines = lines == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(Arrays.asList(lines)));
    }

    public com.google.android.gms.tasks.Task h(InputImage image) {
        com.google.android.gms.tasks.Task task = new com.google.android.gms.tasks.Task();
        if (closed) {
            task.setException(new IllegalStateException("This detector is already closed!"));
            return task;
        }
        List<String> lines = textLines;
        executor.execute(() -> {
            try {
                task.setResult(detector.detect(image, lines));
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
