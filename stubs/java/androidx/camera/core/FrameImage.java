// Part of the CameraX stand-in: the android.media.Image a camera's ImageReader would give, here one JPEG frame
// (format 256, a single plane) encoded from the image handed to the stand-in camera.
package androidx.camera.core;

import android.media.Image;

import java.nio.ByteBuffer;

public final class FrameImage extends Image {
    private final int width;
    private final int height;
    private final long timestamp;
    private final Plane[] planes;

    public FrameImage(byte[] jpeg, int width, int height, long timestamp) {
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
        ByteBuffer buffer = ByteBuffer.wrap(jpeg);
        this.planes = new Plane[]{new Plane() {
            @Override
            public int getRowStride() {
                return 0;
            }

            @Override
            public int getPixelStride() {
                return 0;
            }

            @Override
            public ByteBuffer getBuffer() {
                return buffer;
            }
        }};
    }

    @Override
    public int getFormat() {
        return 256;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int getTransform() {
        return 0;
    }

    @Override
    public int getScalingMode() {
        return 0;
    }

    @Override
    public Plane[] getPlanes() {
        return planes;
    }

    /**
     * Closing frees nothing here and the plane stays readable, unlike a framework Image, whose
     * methods throw IllegalStateException once it is closed.
     */
    @Override
    public void close() {
    }
}
