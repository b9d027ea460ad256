// Stand-in for CameraX's OpenGlRenderer (GL thread, init state, input texture id, output surfaces).
package processing;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public final class Renderer {
    public Thread glThread;
    public boolean initialized;
    public int textureId;
    public final List<Surface> surfaces = new ArrayList<>();

    public void registerSurface(Surface surface) {
        surfaces.add(surface);
    }
}
