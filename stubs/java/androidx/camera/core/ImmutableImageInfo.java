// Stand-in for androidx.camera.core.impl.ImmutableImageInfo: timestamp and rotation of a frame (c = getRotationDegrees).
package androidx.camera.core;

public final class ImmutableImageInfo {
    public final long timestamp;
    public final int rotationDegrees;

    public ImmutableImageInfo(long timestamp, int rotationDegrees) {
        this.timestamp = timestamp;
        this.rotationDegrees = rotationDegrees;
    }

    public int c() {
        return rotationDegrees;
    }
}
