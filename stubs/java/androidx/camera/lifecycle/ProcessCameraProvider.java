// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider (the shared instance, its lock, the CameraX init
// future, unbindAll, bindToLifecycle). Plain stand-in camera: no hardware is opened. While a
// camera is bound, every 150 ms it shows the frame source on the Preview and hands it to the ImageAnalysis
// analyzer as a JPEG frame (a new frame only after the last was closed). The frame source is the Bitmap given to
// setFrameSource (a test) or else the image file named by the system property tamir.camera.frame (a setting);
// with neither, no frames come. A camera stops when its activity finishes or unbindAll is called.
package androidx.camera.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Size;

import androidx.camera.core.AndroidImageProxy;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FrameImage;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImmutableImageInfo;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pending.PendingFuture;
import androidx.camera.core.CameraX;

public final class ProcessCameraProvider {
    public static final String FRAME_PROPERTY = "tamir.camera.frame";
    public static final long FRAME_INTERVAL_MS = 150L;
    public static final ProcessCameraProvider instance = new ProcessCameraProvider();

    private static volatile Bitmap frameSource;
    private static String loadedPath;
    private static Bitmap loadedFrame;

    public final Object lock = new Object();
    public PendingFuture initializeFuture;
    public CameraX runtime;
    public Context context;

    private final List<LifecycleCamera> cameras = new ArrayList<>();
    private final Map<UseCase, Object> shownFrames = Collections.synchronizedMap(new IdentityHashMap<>());
    private final Map<UseCase, Boolean> openFrames = Collections.synchronizedMap(new IdentityHashMap<>());
    private ScheduledExecutorService feeder;
    private Bitmap encodedFrame;
    private byte[] encodedJpeg;

    /** The picture the stand-in camera sees from now on (null: nothing). */
    public static void setFrameSource(Bitmap bitmap) {
        frameSource = bitmap;
    }

    /**
     * Each call adds a new camera here and works from any thread, unlike CameraX, which must be
     * called on the main thread and reuses one camera for the same owner and selector.
     */
    public LifecycleCamera bindToLifecycle(Activity owner, CameraSelector selector, UseCase... useCases) {
        LifecycleCamera camera = new LifecycleCamera(owner, selector);
        Collections.addAll(camera.cameraUseCaseAdapter.useCases, useCases);
        synchronized (lock) {
            cameras.add(camera);
            if (feeder == null) {
                feeder = Executors.newSingleThreadScheduledExecutor(runnable -> {
                    Thread thread = new Thread(runnable, "camera-frames");
                    thread.setDaemon(true);
                    return thread;
                });
                feeder.scheduleWithFixedDelay(this::deliverFrames, 0L, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS);
            }
        }
        return camera;
    }

    /** unbindAll: every camera stops and no more frames are delivered. */
    public void unbindAll() {
        synchronized (lock) {
            cameras.clear();
            shownFrames.clear();
            openFrames.clear();
            if (feeder != null) {
                feeder.shutdownNow();
                feeder = null;
            }
        }
    }

    private void deliverFrames() {
        List<LifecycleCamera> bound;
        synchronized (lock) {
            // Only a finishing or destroyed activity drops its camera here, so frames keep coming
            // while it is stopped, unlike CameraX, which stops the camera when the lifecycle
            // leaves STARTED.
            cameras.removeIf(c -> c.owner.isFinishing() || c.owner.isDestroyed());
            bound = new ArrayList<>(cameras);
        }
        Bitmap source = currentFrame();
        if (source == null || bound.isEmpty()) {
            return;
        }
        byte[] jpeg = jpegOf(source);
        int width = source.getWidth();
        int height = source.getHeight();
        for (LifecycleCamera boundCamera : bound) {
            for (UseCase useCase : boundCamera.cameraUseCaseAdapter.useCases) {
                if (useCase instanceof Preview) {
                    Preview preview = (Preview) useCase;
                    camera.SurfaceProvider provider = preview.surfaceProvider;
                    if (provider != null && shownFrames.get(preview) != source) {
                        shownFrames.put(preview, source);
                        camera.SurfaceRequest request = new camera.SurfaceRequest(new Size(width, height), source);
                        preview.surfaceExecutor.execute(() -> provider.onSurfaceRequested(request));
                    }
                } else if (useCase instanceof ImageAnalysis) {
                    ImageAnalysis analysis = (ImageAnalysis) useCase;
                    ImageAnalysis.Analyzer analyzer = analysis.analyzer;
                    if (analyzer == null || Boolean.TRUE.equals(openFrames.get(analysis))) {
                        continue;
                    }
                    openFrames.put(analysis, Boolean.TRUE);
                    long timestamp = SystemClock.elapsedRealtimeNanos();
                    // Frames are JPEG with rotation 0 here, whereas CameraX's ImageAnalysis gives
                    // YUV_420_888 by default and reports the rotation needed to turn the frame
                    // upright.
                    ImageProxy frame = new ImageProxy(new AndroidImageProxy(new FrameImage(jpeg, width, height, timestamp)),
                            new ImmutableImageInfo(timestamp, 0), () -> openFrames.remove(analysis));
                    analysis.analyzerExecutor.execute(() -> analyzer.analyze(frame));
                }
            }
        }
    }

    private static synchronized Bitmap currentFrame() {
        Bitmap bitmap = frameSource;
        if (bitmap != null) {
            return bitmap;
        }
        String path = System.getProperty(FRAME_PROPERTY);
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (!path.equals(loadedPath)) {
            loadedPath = path;
            loadedFrame = BitmapFactory.decodeFile(path);
        }
        return loadedFrame;
    }

    private synchronized byte[] jpegOf(Bitmap bitmap) {
        if (bitmap != encodedFrame) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            encodedJpeg = out.toByteArray();
            encodedFrame = bitmap;
        }
        return encodedJpeg;
    }
}
