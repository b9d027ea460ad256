// Stand-in for CameraX's SurfaceOutput.Event (the output surface it is about).
package camera;

public final class RequestEvent {
    public final processing.CaptureRequest request;

    public RequestEvent(processing.CaptureRequest request) {
        this.request = request;
    }
}
