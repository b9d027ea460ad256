// Stand-in for androidx.camera.core.CameraX (the CameraX instance bound to the application context). The stand-in
// camera has no hardware to open: its frames come from the image handed to androidx.camera.lifecycle.ProcessCameraProvider.
package androidx.camera.core;

import android.content.Context;

public final class CameraX {
    public final Context context;
    public volatile boolean initialized;

    public CameraX(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** CameraX.initInternal: nothing to enumerate here, so it is ready at once. */
    public void initialize() {
        initialized = true;
    }
}
