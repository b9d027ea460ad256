// App code under a library-looking name (PROJECT.md §2.7, §3.13): Runnables with three arguments.
// Kind 7 (CameraScanner.startCamera, main thread): once the camera provider is ready, bind preview and analysis.
// Kind 8 (BackgroundTask, main thread): hand the update-check result (info, error) to UpdateCheckHandler.
package androidx.emoji2.text;

import android.os.SystemClock;
import android.widget.Toast;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.f;

import app.ui.ActionHandler;
import app.ui.BarcodeAnalyzer;
import app.ui.CameraScanner;
import app.ui.LocalizedStrings;
import app.ui.UpdateCheckHandler;

import com.bradetor.tamirkolay.ScanActivity;

import futures.FutureChain;

import preview.CameraPreview;

public final class k_2 implements Runnable {
    // The scanner's watchdog (SwitchRunnable kind 17) checks once a second.
    public static final long WATCHDOG_INTERVAL_MS = 1000L;

    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public k_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 7: {
                CameraScanner scanner = (CameraScanner) this.a;
                FutureChain providerFuture = (FutureChain) this.b;
                CameraPreview previewView = (CameraPreview) this.c;
                ScanActivity activity = scanner.activity;
                // The screen may have closed while the provider was starting.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                f provider;
                try {
                    provider = (f) providerFuture.get();
                } catch (Exception error) {
                    Toast.makeText(activity, LocalizedStrings.localize("Kamera açılamadı: ", "Could not open the camera: ") + error.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                scanner.cameraProvider = provider;
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
                // Only the newest frame is kept while the analyzer is busy.
                ImageAnalysis analysis = new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();
                BarcodeAnalyzer analyzer = new BarcodeAnalyzer(activity, activity.selectedTab, new ActionHandler(0, scanner));
                analysis.setAnalyzer(scanner.executor, analyzer);
                scanner.analyzer = analyzer;
                provider.f();
                scanner.camera = provider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis);
                // A torch switched on before the camera was ready is applied now.
                if (activity.pendingFlag) {
                    scanner.camera.M.Z.h(true);
                }
                scanner.started = true;
                scanner.startedAt = SystemClock.elapsedRealtime();
                scanner.handler.removeCallbacks(scanner.timeoutTask);
                scanner.handler.postDelayed(scanner.timeoutTask, WATCHDOG_INTERVAL_MS);
                return;
            }
            case 8: {
                UpdateCheckHandler handler = (UpdateCheckHandler) this.a;
                handler.invoke(((kotlin.jvm.internal.Ref.ObjectRef) this.b).element, ((kotlin.jvm.internal.Ref.ObjectRef) this.c).element);
                return;
            }
            default:
                throw new IllegalStateException("k_2 kind " + this.kind);
        }
    }
}
