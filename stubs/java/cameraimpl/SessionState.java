// Stand-in for CameraX's camera state (CameraState; the copied code only names the type).
package cameraimpl;

public final class SessionState {
}
