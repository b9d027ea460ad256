// Stand-in for CameraX's Camera2CameraImpl (g0 = metering-repeating session, K = use-case attach state,
// K() = update capture session config, t = debug log, w = the session's use-case id).
package o;

import androidx.camera.core.impl.UseCaseAttachState;

public final class x_2 {
    public camera2.ClickRouter g0;
    public final UseCaseAttachState K = new UseCaseAttachState();

    public static String w(camera2.ClickRouter router) {
        return router.id;
    }

    /**
     * Empty here; Camera2CameraImpl's updates the capture session's config.
     */
    public void K() {
    }

    public void t(String message, Throwable error) {
        android.util.Log.d("Camera2CameraImpl", message, error);
    }
}
