// Stand-in for Preview's surface-release Consumer (kind 0): releases the surface and its texture.
package app.texture;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceReleaseCallback implements a1.a_2 {
    private final Surface surface;
    private final int kind;
    private final SurfaceTexture texture;

    public SurfaceReleaseCallback(Surface surface, int kind, SurfaceTexture texture) {
        this.surface = surface;
        this.kind = kind;
        this.texture = texture;
    }

    @Override
    public void accept(Object result) {
        surface.release();
        texture.release();
    }
}
