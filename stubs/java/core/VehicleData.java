// Stand-in for CameraX's CameraCaptureResult (timestamp, tag bundle).
package core;

public interface VehicleData {
    long getTimestamp();

    FrameTags getTag();
}
