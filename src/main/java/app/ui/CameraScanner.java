/*
 * Starts a CameraX camera for a scan screen and tears it down again. startCamera records the
 * preview view and start time, then gets the camera provider's initialization future. That future
 * is created only once, under the provider's lock. It chains a mapping step onto the future and
 * hands the result to a MainThreadCallback that runs on the activity's main executor. release
 * undoes this work: it cancels the watchdog posted on the main-thread handler, unbinds use cases,
 * closes the analyzer's barcode and text recognizers, and clears the remembered codes.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.camera.core.CameraX;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.FutureChain;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.ContextCompat;

import com.bradetor.tamirkolay.ScanActivity;

import futures.FunctionAdapter;

import pending.PendingFuture;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CameraScanner {
    public BarcodeAnalyzer analyzer;
    public final ScanActivity activity;
    public final ScanResultHandler callback;
    public LifecycleCamera camera;
    public ProcessCameraProvider cameraProvider;
    public volatile boolean busy;
    public final ExecutorService executor;
    public final Handler handler;
    public String lastCode;
    public long lastScanAt;
    /**
     * Raw map of codes already handled; release empties it together with lastCode.
     */
    public final HashMap seenCodes;
    public boolean started;
    /**
     * Set from SystemClock.elapsedRealtime, which is monotonic and unaffected by wall-clock
     * changes.
     */
    public volatile long startedAt;
    public final ScannerWatchdog timeoutTask;
    public PreviewView previewView;
    public int attempts;
    public int retryCount;

    /**
     * The watchdog is given this scanner. The handler is bound to the main looper, so anything
     * posted to it runs on the UI thread.
     */
    public CameraScanner(ScanActivity activity, ScanResultHandler callback) {
        this.activity = activity;
        this.callback = callback;
        this.executor = Executors.newSingleThreadExecutor();
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutTask = new ScannerWatchdog(17, this);
        this.seenCodes = new HashMap();
    }

    public final void startCamera(PreviewView previewView) {
        // A finishing or destroyed activity gets no camera work at all, and previewView and
        // startedAt keep their earlier values.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        this.previewView = previewView;
        this.startedAt = SystemClock.elapsedRealtime();
        ScanActivity scanActivity = this.activity;
        ProcessCameraProvider provider = ProcessCameraProvider.instance;
        PendingFuture future;
        // Obtains the shared camera provider, initializing it on first use.
        synchronized (provider.lock) {
            future = provider.initializeFuture;
            // Only the first caller builds the CameraX runtime. Later calls reuse the stored
            // future, so initialization happens once per provider.
            if (future == null) {
                CameraX cameraRuntime = new CameraX(scanActivity);
                future = CallbackToFutureAdapter.getFuture(new androidx.camera.lifecycle.c_2(provider, 0, cameraRuntime));
                provider.initializeFuture = future;
            }
        }
        androidx.camera.lifecycle.e_2 contextMapper = new androidx.camera.lifecycle.e_2(0, scanActivity);
        SuccessListener providerMapper = new SuccessListener(1, contextMapper);
        Executor directExecutor = CameraXExecutors.directExecutor();
        // The direct executor runs the mapping on whichever thread completes the init future. The
        // listener below is moved to the main executor so MainThreadCallback can touch views.
        FutureChain providerFuture = Futures.transformAsync(future, new FunctionAdapter(0, providerMapper), directExecutor);
        providerFuture.addListener(new MainThreadCallback(this, providerFuture, previewView, 7), ContextCompat.getMainExecutor(this.activity));
    }

    public final void release() {
        // Removes any pending watchdog run so it cannot fire after teardown.
        this.handler.removeCallbacks(this.timeoutTask);
        this.attempts = 0;
        // Each teardown step has its own try, so a failure while unbinding or closing one
        // recognizer does not skip the remaining steps.
        try {
            ProcessCameraProvider provider = this.cameraProvider;
            if (provider != null) {
                provider.unbindAll();
            }
        } catch (Exception ignored) {
        }
        BarcodeAnalyzer barcodeAnalyzer = this.analyzer;
        if (barcodeAnalyzer != null) {
            try {
                barcodeAnalyzer.barcodeScanner.close();
            } catch (Exception ignored) {
            }
            try {
                barcodeAnalyzer.textRecognizer.close();
            } catch (Exception ignored) {
            }
        }
        this.analyzer = null;
        this.executor.shutdown();
        this.started = false;
        this.lastCode = null;
        this.seenCodes.clear();
    }
}
