// Stand-in for CameraX's SurfaceOutput: the output surface a processor draws into (createSurface = getSurface
// with its close listener).
package processing;

import android.view.Surface;

import java.util.concurrent.Executor;

public final class CaptureRequest {
    public Surface surface;

    public Surface createSurface(Executor executor, a1.a_2 listener) {
        // Ignores both arguments; SurfaceOutput keeps the listener for close requests.
        return surface;
    }
}
