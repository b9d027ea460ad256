// Stand-in for CameraX's SurfaceRequest as its processors see it (size, primary input; provide; cancel listener).
package camera;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public final class OutputSurface {
    public final Size size;
    public final boolean primary;
    public Surface surface;
    public a1.a_2 resultListener;
    public Executor resultExecutor;
    public Runnable cancelListener;
    public Executor cancelExecutor;

    public OutputSurface(Size size, boolean primary) {
        this.size = size;
        this.primary = primary;
    }

    public void provide(Surface surface, Executor executor, a1.a_2 listener) {
        this.surface = surface;
        this.resultExecutor = executor;
        this.resultListener = listener;
    }

    public void setCancelListener(Executor executor, Runnable listener) {
        this.cancelExecutor = executor;
        this.cancelListener = listener;
    }
}
