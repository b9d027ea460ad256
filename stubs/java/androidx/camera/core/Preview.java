// Stand-in for androidx.camera.core.Preview: holds the surface provider the bound camera shows its picture on.
package androidx.camera.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class Preview extends UseCase {
    public volatile camera.SurfaceProvider surfaceProvider;
    public volatile Executor surfaceExecutor;

    private Preview() {
    }

    /** Sets the provider; its requests arrive on the main thread. */
    public void setSurfaceProvider(camera.SurfaceProvider provider) {
        Handler main = new Handler(Looper.getMainLooper());
        setSurfaceProvider(main::post, provider);
    }

    public void setSurfaceProvider(Executor executor, camera.SurfaceProvider provider) {
        this.surfaceExecutor = executor;
        this.surfaceProvider = provider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
