// Stand-in for CameraX's DualOpenGlRenderer (GL thread, init state, the two input texture ids).
package stream;

public final class StreamRenderer {
    public Thread glThread;
    public boolean initialized;
    public int primaryTextureId;
    public int secondaryTextureId;

    public void registerSurface(android.view.Surface surface) {
    }
}
