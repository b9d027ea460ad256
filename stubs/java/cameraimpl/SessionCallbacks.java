// Stand-in for CameraX's camera state callback.
package cameraimpl;

public interface SessionCallbacks {
    void onState(SessionState state);
}
