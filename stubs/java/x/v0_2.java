// Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener (a = onImageAvailable).
package x;

public interface v0_2 {
    void a(Object imageReader);
}
