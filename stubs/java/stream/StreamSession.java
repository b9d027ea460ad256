// Stand-in for CameraX's DualSurfaceProcessor (GL executor, renderer, input textures, output surfaces).
package stream;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StreamSession implements SurfaceTexture.OnFrameAvailableListener {
    public camerabase.CameraId cameraId;
    public final StreamRenderer renderer = new StreamRenderer();
    public final Map<processing.CaptureRequest, Surface> outputSurfaces = new LinkedHashMap<>();
    public int inputCount;
    public Handler handler;
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        surfaceTexture.updateTexImage();
    }
}
