// Stand-in for a Camera2 capture-callback key (CameraCaptureCallback).
package cameraimpl;

public final class Request {
}
