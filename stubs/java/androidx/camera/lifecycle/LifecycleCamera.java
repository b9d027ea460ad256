// Stand-in for androidx.camera.lifecycle.LifecycleCamera: a camera bound to an activity, with its
// CameraUseCaseAdapter and camera control.
package androidx.camera.lifecycle;

import android.app.Activity;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraControl;
import androidx.camera.core.internal.CameraUseCaseAdapter;

public final class LifecycleCamera {
    public final CameraUseCaseAdapter cameraUseCaseAdapter = new CameraUseCaseAdapter();
    public final Activity owner;
    public final CameraSelector selector;

    public LifecycleCamera(Activity owner, CameraSelector selector) {
        this.owner = owner;
        this.selector = selector;
    }

    public CameraControl getCameraControl() {
        return cameraUseCaseAdapter.cameraControl;
    }
}
