// Stand-in for PreviewView's SurfaceViewImplementation state (active request and surface, release handle).
package preview;

import android.view.Surface;

public final class StreamHolder {
    public camera.OutputSurface activeRequest;
    public Surface activeSurface;
    public ReleaseHandle releaseHandle;
}
