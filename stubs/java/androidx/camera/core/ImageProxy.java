// Stand-in for androidx.camera.core.ImageProxy as ImageAnalysis hands it out (SettableImageProxy): the wrapped
// image proxy and the frame's image info; close() releases the frame to the camera.
package androidx.camera.core;

import android.media.Image;

public final class ImageProxy implements AutoCloseable {
    private final AndroidImageProxy image;
    private final ImmutableImageInfo info;
    private final Runnable onClose;
    private boolean closed;

    public ImageProxy(AndroidImageProxy image, ImmutableImageInfo info, Runnable onClose) {
        this.image = image;
        this.info = info;
        this.onClose = onClose;
    }

    public Image getImage() {
        return image.getImage();
    }

    public ImmutableImageInfo getImageInfo() {
        return info;
    }

    @Override
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        image.close();
        if (onClose != null) {
            onClose.run();
        }
    }
}
