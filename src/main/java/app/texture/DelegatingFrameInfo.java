/*
 * Adapts a VehicleData to FrameInfo: timestamp and tag are read from the wrapped object on every
 * call, so they follow its current values.
 */
package app.texture;

import camera.FrameInfo;

import core.VehicleData;
import core.FrameTags;

/** Frame info that forwards to a wrapped {@link VehicleData}. */
public final class DelegatingFrameInfo implements FrameInfo {

    public final VehicleData delegate;

    /**
     * A null delegate is accepted here and only fails when a getter is called.
     */
    public DelegatingFrameInfo(VehicleData delegate) {
        this.delegate = delegate;
    }

    @Override
    public long getTimestamp() {
        return delegate.getTimestamp();
    }

    @Override
    public FrameTags getTag() {
        return delegate.getTag();
    }

    /** Always reports 0. */
    @Override
    public int getRotation() {
        return 0;
    }
}
