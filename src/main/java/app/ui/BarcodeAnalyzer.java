/*
 * Feeds camera frames to an ML Kit barcode scanner and text recognizer, both built once in the
 * constructor, and picks the pipeline from mode. The default runs barcodes and hands the results
 * to BarcodeResultHandler, mode 1 runs text recognition alone, and mode 2 sends barcodes to an
 * OcrResultHandler. analyze throttles frames, wraps each accepted frame in an InputImage, logs
 * construction stats now and then, and starts the chosen detection. A frame is closed on an early
 * return or by a listener once its detection task ends, so CameraX can deliver the next one.
 * Results reach the ActionHandler listener through the handlers.
 */
package app.ui;

import a4.fh;
import a4.kh;
import a4.lh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.SystemClock;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.mlkit.vision.barcode.internal.zzh;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.internal.zzn;
import com.bradetor.tamirkolay.ScanActivity;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import y3.vg;
import y3.xg;

import z3.e7;
import z3.f7;
import z3.ja;
import z3.k7;
import z3.ma;
import z3.oa;
import z3.z6_2;

public final class BarcodeAnalyzer implements ImageAnalysis.Analyzer {
    /**
     * Time of the last accepted frame, from SystemClock.elapsedRealtime; frames arriving within
     * 120 ms of it are dropped.
     */
    public long lastAnalysisMs;
    /**
     * Selects the detection pipeline in analyze; it is not final, so it can be switched between
     * frames.
     */
    public int mode;
    /**
     * Receives the list of decoded values; BarcodeResultHandler invokes it.
     */
    public final ActionHandler listener;
    public final zzh barcodeScanner;
    public final zzn textRecognizer;

    public BarcodeAnalyzer(ScanActivity context, int mode, ActionHandler actionHandler) {
        this.mode = mode;
        this.listener = actionHandler;
        // Stays 0 when the preference is unset (it defaults to 1) or holds any value other than 0.
        int formats = 0;
        // Reading mode 0 restricts detection to a fixed combination of format flags
        if (context.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("okuma_tur", 1) == 0) {
            // ORs the flags together: 32 | 64 | 512 | 1024 gives 1632, which becomes the scanner's
            // format option.
            int[] extraFormats = {64, 512, 1024};
            int combined = 32;
            for (int index = 0; index < 3; index++) {
                combined |= extraFormats[index];
            }
            formats = combined;
        }
        v4.b_2 barcodeOptions = new v4.b_2(formats);
        z4.b_2 barcodeComponent = (z4.b_2) t4.f.c().a(z4.b_2.class);
        z4.e_2 barcodeDetector = (z4.e_2) barcodeComponent.a.b(barcodeOptions);
        Executor executor = barcodeComponent.b.a.get();
        vg metricsLogger = xg.a(true != z4.a_2.c() ? "play-services-mlkit-barcode-scanning" : "barcode-scanning");
        this.barcodeScanner = new zzh(barcodeOptions, barcodeDetector, executor, metricsLogger);
        f5.a_2 textOptions = f5.a_2.c;
        e5.h_2 textComponent = (e5.h_2) t4.f.c().a(e5.h_2.class);
        e5.a_2 textDetector = (e5.a_2) textComponent.a.b(textOptions);
        t4.d_2 executorProvider = textComponent.b;
        // getClass() is called only as a null check on the shared default text options.
        textOptions.getClass();
        Executor textExecutor = executorProvider.a.get();
        fh textMetricsLogger = lh.a(textOptions.b());
        this.textRecognizer = new zzn(textDetector, textExecutor, textMetricsLogger, textOptions);
    }

    @Override
    public final void analyze(ImageProxy imageProxy) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Throttle: with the last accepted frame at 1000 ms, a frame at 1100 ms (100 < 120) is
        // closed and skipped, while a frame at 1130 ms is processed.
        if (elapsedRealtime - this.lastAnalysisMs < 120L) {
            imageProxy.close();
            return;
        }
        // The timestamp is updated before the image check, so a frame without an image still
        // restarts the 120 ms window.
        this.lastAnalysisMs = elapsedRealtime;
        Image image = imageProxy.getImage();
        if (image == null) {
            imageProxy.close();
            return;
        }
        int rotation = imageProxy.getImageInfo().getRotationDegrees();
        // Width and height are kept in upright orientation. At 0 or 180 degrees they match the
        // buffer; at 90 or 270 they swap, so a 640x480 buffer rotated 90 gives width 480 and
        // height 640. The result handlers use these dimensions to place box centres.
        int quarterTurn = rotation % 180;
        float width = quarterTurn == 0 ? image.getWidth() : image.getHeight();
        float height = quarterTurn == 0 ? image.getHeight() : image.getWidth();
        long constructionStart = SystemClock.elapsedRealtime();
        InputImage.checkRotation(rotation);
        // Only JPEG and YUV_420_888 frames pass this check.
        Preconditions.checkArgument(image.getFormat() == ImageFormat.JPEG || image.getFormat() == ImageFormat.YUV_420_888, "Only JPEG and YUV_420_888 are supported now");
        Image.Plane[] planes = image.getPlanes();
        int imageByteSize;
        InputImage inputImage;
        if (image.getFormat() == ImageFormat.JPEG) {
            // For JPEG the byte size is the compressed buffer's limit. The YUV branch estimates it
            // as 1.5 times the first plane, so a 307200-byte plane gives 460800. The size feeds
            // only the logged stats.
            imageByteSize = image.getPlanes()[0].getBuffer().limit();
            Preconditions.checkArgument(image.getFormat() == ImageFormat.JPEG, "Only JPEG is supported now");
            Image.Plane[] jpegPlanes = image.getPlanes();
            if (jpegPlanes == null || jpegPlanes.length != 1) {
                throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
            }
            ByteBuffer buffer = jpegPlanes[0].getBuffer();
            ((Buffer) buffer).rewind();
            int remaining = buffer.remaining();
            byte[] bytes = new byte[remaining];
            buffer.get(bytes);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining);
            Bitmap rotatedBitmap = a4.w1_2.c(bitmap, rotation, bitmap.getWidth(), bitmap.getHeight());
            inputImage = new InputImage(rotatedBitmap);
        } else {
            // Plane buffers are rewound before the frame is wrapped, so detection reads each one
            // from its start.
            for (Image.Plane plane : planes) {
                if (plane.getBuffer() != null) {
                    ((Buffer) plane.getBuffer()).rewind();
                }
            }
            int planeWidth = image.getWidth();
            int planeHeight = image.getHeight();
            // YUV frames keep their buffer dimensions and carry the rotation separately, unlike
            // the JPEG path.
            inputImage = new InputImage(image, planeWidth, planeHeight, rotation);
            imageByteSize = image.getPlanes()[0].getBuffer().limit() * 3 / 2;
        }
        int format = image.getFormat();
        int imageHeight = image.getHeight();
        int imageWidth = image.getWidth();
        Class<oa> loggerClass = oa.class;
        ma logger;
        // The logger source is created only while the static holder is still null, under the class
        // lock, and later frames reuse it.
        synchronized (loggerClass) {
            byte setFlags = (byte) ((byte) 1 | 2);
            if (setFlags != 3) {
                StringBuilder builder = new StringBuilder();
                if ((setFlags & 1) == 0) {
                    builder.append(" enableFirelog");
                }
                if ((setFlags & 2) == 0) {
                    builder.append(" firelogEventType");
                }
                String message = "Missing required properties:".concat(builder.toString());
                throw new IllegalStateException(message);
            }
            ja loggerOptions = new ja();
            synchronized (loggerClass) {
                if (oa.a == null) {
                    oa.a = new kh(3);
                }
                logger = (ma) oa.a.b(loggerOptions);
            }
        }
        long constructionMs = SystemClock.elapsedRealtime() - constructionStart;
        k7 eventType = k7.INPUT_IMAGE_CONSTRUCTION;
        Task cachedTask = logger.e;
        long loggedAt = SystemClock.elapsedRealtime();
        HashMap lastLogged = logger.i;
        // Image construction stats are logged at most once every 30 seconds
        if (lastLogged.get(eventType) == null || loggedAt - (Long) lastLogged.get(eventType) > TimeUnit.SECONDS.toMillis(30L)) {
            lastLogged.put(eventType, loggedAt);
            c2.u_2 imageInfo = new c2.u_2();
            // Maps the Android format code to the logged enum: -1 to BITMAP, 35 to YUV_420_888,
            // 842094169 to YV12, 16 to NV16 and 17 to NV21. Anything else, including JPEG (256),
            // becomes UNKNOWN_FORMAT.
            imageInfo.c = format != -1
                    ? format != 35
                    ? format != 842094169 ? format != 16 ? format != 17 ? z6_2.UNKNOWN_FORMAT : z6_2.NV21 : z6_2.NV16
                    : z6_2.YV12 : z6_2.YUV_420_888 : z6_2.BITMAP;
            imageInfo.b = e7.ANDROID_MEDIA_IMAGE;
            // The masks clear the sign bit, so the logged size, dimensions, duration and rotation
            // are never negative.
            imageInfo.d = imageByteSize & 0x7fffffff;
            imageInfo.f = imageHeight & 0x7fffffff;
            imageInfo.e = imageWidth & 0x7fffffff;
            imageInfo.a = 0x7fffffffffffffffL & constructionMs;
            imageInfo.g = rotation & 0x7fffffff;
            f7 imageDetails = new f7(imageInfo);
            k2.m_2 eventBuilder = new k2.m_2();
            eventBuilder.M = imageDetails;
            k2.c_2 event = new k2.c_2(eventBuilder);
            String eventName = cachedTask.isSuccessful() ? (String) cachedTask.getResult() : j3.f.c.a(logger.g);
            t4.k_2.INSTANCE.execute(new e2.e_2(logger, event, eventName));
        }
        switch (mode) {
            default:
                zzh scanner = this.barcodeScanner;
                // The scanner's Task is not listened to directly. A completion object, built from
                // the main-thread executor, a continuation holding the scanner and input size, and
                // a fresh resultTask, is added to its listeners, and the handlers below attach to
                // resultTask.
                Task scanTask = scanner.h(inputImage);
                int inputWidth = inputImage.getWidth();
                int inputHeight = inputImage.getHeight();
                t4.b_2 continuation = new t4.b_2(scanner, inputWidth, inputHeight);
                scanTask.getClass();
                z.d_2 executor = TaskExecutors.MAIN_THREAD;
                Task resultTask = new Task();
                e4.j_2 completion = new e4.j_2(executor, continuation, resultTask);
                scanTask.listeners.add(completion);
                scanTask.flushIfComplete();
                BarcodeResultHandler barcodeResultHandler = new BarcodeResultHandler(this, imageProxy, inputImage, width, height);
                // On success BarcodeResultHandler closes the frame itself, either directly or
                // through its text fallback, which is why this branch closes the frame only on
                // failure.
                resultTask.addOnSuccessListener(executor, new SuccessListener(9, barcodeResultHandler));
                // Each branch attaches a CloseOnCompleteListener, so the frame is released after
                // its task finishes, not when analyze() returns.
                resultTask.addOnFailureListener(executor, new CloseOnCompleteListener(imageProxy, 3));
                break;
            case 1:
                // Mode 1 skips barcodes entirely; OcrResultHandler variant 1 receives the
                // recognized text along with the upright frame size.
                Task textTask = this.textRecognizer.h(inputImage);
                OcrResultHandler ocrResultHandler = new OcrResultHandler(width, height, this, 1);
                SuccessListener successListener = new SuccessListener(8, ocrResultHandler);
                textTask.getClass();
                z.d_2 textExecutor = TaskExecutors.MAIN_THREAD;
                textTask.addOnSuccessListener(textExecutor, successListener);
                textTask.addOnCompleteListener(new CloseOnCompleteListener(imageProxy, 2));
                break;
            case 2:
                zzh scanner2 = this.barcodeScanner;
                Task scanTask2 = scanner2.h(inputImage);
                int inputWidth2 = inputImage.getWidth();
                int inputHeight2 = inputImage.getHeight();
                t4.b_2 continuation2 = new t4.b_2(scanner2, inputWidth2, inputHeight2);
                scanTask2.getClass();
                z.d_2 executor2 = TaskExecutors.MAIN_THREAD;
                Task resultTask2 = new Task();
                e4.j_2 completion2 = new e4.j_2(executor2, continuation2, resultTask2);
                scanTask2.listeners.add(completion2);
                scanTask2.flushIfComplete();
                // Mode 2 hands scanned barcodes straight to the three-argument OcrResultHandler
                // instead of BarcodeResultHandler, and closes the frame once the scan finishes,
                // whether it succeeded or failed.
                OcrResultHandler ocrResultHandler2 = new OcrResultHandler(this, width, height);
                resultTask2.addOnSuccessListener(executor2, new SuccessListener(7, ocrResultHandler2));
                resultTask2.addOnCompleteListener(new CloseOnCompleteListener(imageProxy, 1));
                break;
        }
    }
}
