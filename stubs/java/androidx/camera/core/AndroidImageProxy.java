// Stand-in for androidx.camera.core.AndroidImageProxy: wraps the android.media.Image of a frame.
package androidx.camera.core;

import android.media.Image;

public final class AndroidImageProxy {
    private final Image image;

    public AndroidImageProxy(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return image;
    }

    public void close() {
        image.close();
    }
}
