// Stand-in for androidx.camera.core.CameraControl (h = enableTorch). The stand-in camera has no flash: the state
// asked for is recorded in torchEnabled.
package x;

public final class n1_2 {
    public volatile boolean torchEnabled;

    public void h(boolean enabled) {
        torchEnabled = enabled;
    }
}
