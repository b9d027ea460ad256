// Stand-in for the surface processors' output-close Consumer (holder = DefaultSurfaceProcessor or
// DualSurfaceProcessor): a closed output surface is dropped from the holder's map.
package app.texture;

public final class TextureCallback implements a1.a_2 {
    private final Object holder;
    private final int kind;
    private final processing.CaptureRequest request;

    public TextureCallback(Object holder, int kind, processing.CaptureRequest request) {
        this.holder = holder;
        this.kind = kind;
        this.request = request;
    }

    @Override
    public void accept(Object event) {
        if (holder instanceof processing.CaptureHolder) {
            ((processing.CaptureHolder) holder).outputSurfaces.remove(request);
        } else if (holder instanceof stream.StreamSession) {
            ((stream.StreamSession) holder).outputSurfaces.remove(request);
        }
    }
}
