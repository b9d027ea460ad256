// Stand-in for DefaultSurfaceProcessor's surface-release Consumer: once the input surface is let go, the count
// drops and the texture and surface are released.
package processing;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceCallback implements a1.a_2 {
    private final CaptureHolder holder;
    private final camera.OutputSurface request;
    private final SurfaceTexture texture;
    private final Surface surface;

    public SurfaceCallback(CaptureHolder holder, camera.OutputSurface request, SurfaceTexture texture, Surface surface) {
        this.holder = holder;
        this.request = request;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        holder.inputCount--;
    }
}
