// Stand-in for androidx.camera.core.SurfaceRequest: the preview size, and provideSurface. The stand-in camera
// draws on no Surface; it hands its current picture (frame, may be null) for the preview stand-in to show.
package camera;

import android.graphics.Bitmap;
import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public final class SurfaceRequest {
    public final Size size;
    public final Bitmap frame;
    public volatile Surface providedSurface;

    public SurfaceRequest(Size size, Bitmap frame) {
        this.size = size;
        this.frame = frame;
    }

    /** Takes the surface (the stand-in camera draws nothing on it). */
    public void provideSurface(Surface surface, Executor executor, a1.a_2 resultListener) {
        // Ignores the executor and resultListener; CameraX calls that listener with the surface's
        // result.
        this.providedSurface = surface;
    }
}
