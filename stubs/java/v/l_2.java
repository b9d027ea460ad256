// Stand-in for androidx.camera.core.CameraControl.OperationCanceledException.
package v;

public final class l_2 extends Exception {
    public l_2(String message) {
        super(message);
    }
}
