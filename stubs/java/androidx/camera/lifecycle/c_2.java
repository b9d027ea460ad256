// Stand-in for two CameraX lambdas under one scrambled name: kind 0 is ProcessCameraProvider's
// CallbackToFutureAdapter resolver that starts CameraX (first = provider, second = CameraX); kind 2 is
// DefaultSurfaceProcessor's surface-request cancel Runnable (first = processing.CaptureHolder, second = request).
package androidx.camera.lifecycle;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import pending.PendingFuture;

import androidx.camera.core.CameraX;

public final class c_2 implements CallbackToFutureAdapter.Resolver, Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public c_2(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public Object attachCompleter(PendingFuture completer) {
        ProcessCameraProvider provider = (ProcessCameraProvider) first;
        CameraX cameraX = (CameraX) second;
        synchronized (provider.lock) {
            provider.runtime = cameraX;
        }
        try {
            cameraX.initialize();
            completer.set(cameraX);
        } catch (RuntimeException error) {
            completer.setException(error);
        }
        return "ProcessCameraProvider-initializeCameraX";
    }

    @Override
    public void run() {
        // The input surface request was cancelled before a surface was given: it no longer counts.
        processing.CaptureHolder holder = (processing.CaptureHolder) first;
        holder.inputCount--;
    }
}
