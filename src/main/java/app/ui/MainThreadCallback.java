// Runnables with three arguments.
// Kind 7 (CameraScanner.startCamera, main thread): once the camera provider is ready, bind preview and analysis.
// Kind 8 (BackgroundTask, main thread): hand the update-check result (info, error) to UpdateCheckHandler.
package app.ui;

import android.os.SystemClock;
import android.widget.Toast;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.utils.futures.FutureChain;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.bradetor.tamirkolay.ScanActivity;

public final class MainThreadCallback implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public MainThreadCallback(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 7: {
                CameraScanner scanner = (CameraScanner) this.first;
                FutureChain providerFuture = (FutureChain) this.second;
                PreviewView previewView = (PreviewView) this.third;
                ScanActivity activity = scanner.activity;
                // The screen may have closed while the provider was starting.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                ProcessCameraProvider provider;
                try {
                    provider = (ProcessCameraProvider) providerFuture.get();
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
                provider.unbindAll();
                scanner.camera = provider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis);
                // A torch switched on before the camera was ready is applied now.
                if (activity.pendingFlag) {
                    scanner.camera.getCameraControl().enableTorch(true);
                }
                scanner.started = true;
                scanner.startedAt = SystemClock.elapsedRealtime();
                scanner.handler.removeCallbacks(scanner.timeoutTask);
                scanner.handler.postDelayed(scanner.timeoutTask, ScannerWatchdog.CHECK_INTERVAL_MS);
                return;
            }
            case 8: {
                UpdateCheckHandler handler = (UpdateCheckHandler) this.first;
                handler.invoke(((kotlin.jvm.internal.Ref.ObjectRef) this.second).element, ((kotlin.jvm.internal.Ref.ObjectRef) this.third).element);
                return;
            }
            default:
                throw new IllegalStateException("MainThreadCallback kind " + this.kind);
        }
    }
}
