// Stand-in for ProcessCameraProvider.getInstance's mapping function (kind 0, second = the context): stores the
// CameraX instance and the application context in the shared provider and returns it.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraX;

public final class e_2 implements androidx.arch.core.util.Function {
    public final int kind;
    public final Context context;

    public e_2(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Object apply(Object cameraX) {
        ProcessCameraProvider provider = ProcessCameraProvider.instance;
        synchronized (provider.lock) {
            provider.runtime = (CameraX) cameraX;
            provider.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return provider;
    }
}
