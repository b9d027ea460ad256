// Stand-in for CameraX's SurfaceOutput: the output surface a processor draws into (createSurface = getSurface
// with its close listener).
package processing;

import android.view.Surface;

import java.util.concurrent.Executor;

public final class CaptureRequest {
    public final Surface surface;
    public a1.a_2 closeListener;
    public Executor closeExecutor;

    public CaptureRequest(Surface surface) {
        this.surface = surface;
    }

    public Surface createSurface(Executor executor, a1.a_2 listener) {
        this.closeExecutor = executor;
        this.closeListener = listener;
        return surface;
    }
}
