// Stand-in for CameraX's DefaultSurfaceProcessor (GL executor, renderer, output surfaces, input count, handler).
package processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CaptureHolder implements SurfaceTexture.OnFrameAvailableListener {
    public camerabase.CameraId cameraId;
    public final Renderer renderer = new Renderer();
    public final Map<CaptureRequest, Surface> outputSurfaces = new LinkedHashMap<>();
    public int inputCount;
    public Handler handler;

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Only latches the frame; DefaultSurfaceProcessor also draws it to each output.
        surfaceTexture.updateTexImage();
    }
}
