// Stand-in for CameraX's SurfaceRequest as its processors see it (size, primary input; provide; cancel listener).
package camera;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public final class OutputSurface {
    public Size size;
    public boolean primary;

    /**
     * Empty body; CameraX would use the surface and report back.
     */
    public void provide(Surface surface, Executor executor, a1.a_2 listener) {
    }

    public void setCancelListener(Executor executor, Runnable listener) {
    }
}
