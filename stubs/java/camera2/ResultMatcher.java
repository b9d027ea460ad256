// Stand-in for Camera2CameraControlImpl's capture-result listener.
package camera2;

import android.hardware.camera2.TotalCaptureResult;

public interface ResultMatcher {
    boolean matches(TotalCaptureResult result);
}
