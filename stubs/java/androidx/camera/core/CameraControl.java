// Stand-in for androidx.camera.core.CameraControl. The stand-in camera has no flash: the torch state asked for is
// recorded in torchEnabled.
package androidx.camera.core;

public final class CameraControl {
    public volatile boolean torchEnabled;

    /**
     * Returns nothing here, unlike CameraX, which returns a ListenableFuture.
     */
    public void enableTorch(boolean enabled) {
        torchEnabled = enabled;
    }
}
