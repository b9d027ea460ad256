// Stand-in for CameraX's closeable surface / processor (release).
package camera;

public interface Releasable {
    void release();
}
