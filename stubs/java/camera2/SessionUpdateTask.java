// Stand-in for Camera2CameraControlImpl.waitForSessionUpdateId's resolver: completes once the session id is
// reached (the stand-in control applies updates at once).
package camera2;

import pending.PendingFuture;

public final class SessionUpdateTask implements androidx.concurrent.futures.CallbackToFutureAdapter.Resolver {
    private final o.l_2 control;
    private final long sessionId;

    public SessionUpdateTask(o.l_2 control, long sessionId) {
        this.control = control;
        this.sessionId = sessionId;
    }

    @Override
    public Object attachCompleter(PendingFuture completer) {
        // Completes at once; CameraX waits for a result with this session id.
        completer.set(null);
        return "waitForSessionUpdateId:" + sessionId;
    }
}
