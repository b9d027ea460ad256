// Stand-in for androidx.camera.core.ImageInfo (timestamp, tag bundle, rotation).
package camera;

public interface FrameInfo {
    long getTimestamp();

    core.FrameTags getTag();

    int getRotation();
}
