// Stand-in for Camera2CameraImpl's metering-repeating session (its use-case id).
package camera2;

public final class ClickRouter {
    public String id;
}
