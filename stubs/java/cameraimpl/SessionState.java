// Stand-in for CameraX's camera state (CameraState).
package cameraimpl;

public final class SessionState {
    public final String name;

    public SessionState(String name) {
        this.name = name;
    }
}
