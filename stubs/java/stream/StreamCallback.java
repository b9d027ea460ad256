// Stand-in for DualSurfaceProcessor's surface-release Consumer.
package stream;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class StreamCallback implements a1.a_2 {
    private final StreamSession session;
    private final SurfaceTexture texture;
    private final Surface surface;

    public StreamCallback(StreamSession session, SurfaceTexture texture, Surface surface) {
        this.session = session;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        session.inputCount--;
    }
}
