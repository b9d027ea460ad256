// Stand-in for androidx.camera.core.impl.ImmutableImageInfo: timestamp and rotation of a frame.
package androidx.camera.core;

public final class ImmutableImageInfo {
    public final long timestamp;
    public final int rotationDegrees;

    public ImmutableImageInfo(long timestamp, int rotationDegrees) {
        this.timestamp = timestamp;
        this.rotationDegrees = rotationDegrees;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
