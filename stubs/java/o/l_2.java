// Stand-in for CameraX's Camera2CameraControlImpl (r = updateSessionConfigSynchronous's session id, x_3 = the
// capture-callback set, k = enableTorchInternal).
package o;

public final class l_2 {
    public final preview.CallbackRegistry x_3 = new preview.CallbackRegistry();
    private long sessionId;
    public volatile boolean torch;

    public synchronized long r() {
        return ++sessionId;
    }

    /**
     * Only stores the flag; CameraX's enableTorchInternal also updates the capture session.
     */
    public void k(boolean enabled) {
        torch = enabled;
    }
}
