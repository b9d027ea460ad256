// Stand-in for androidx.camera.core.ImageProxy as ImageAnalysis hands it out (SettableImageProxy): L = the wrapped
// image proxy (L.t() = getImage()), O = image info (O.c() = rotation); close() releases the frame to the camera.
package v;

import androidx.camera.core.AndroidImageProxy;
import androidx.camera.core.ImmutableImageInfo;

public final class d1_2 implements AutoCloseable {
    public final AndroidImageProxy L;
    public final ImmutableImageInfo O;
    private final Runnable onClose;
    private boolean closed;

    public d1_2(AndroidImageProxy image, ImmutableImageInfo info, Runnable onClose) {
        this.L = image;
        this.O = info;
        this.onClose = onClose;
    }

    @Override
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        L.close();
        if (onClose != null) {
            onClose.run();
        }
    }
}
