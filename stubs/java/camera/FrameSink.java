// Stand-in for CameraX's surface-request sink (a processor's onInputSurface).
package camera;

public interface FrameSink {
    void offer(OutputSurface request);
}
