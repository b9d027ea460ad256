// Stand-in for ML Kit's mapping lambda from a line parcel to a Text.Line (kind 4).
package scanning;

import java.util.function.Function;

import internal.CompositionData;

public final class ScanCallable implements Function<Object, Object> {
    public final int kind;

    public ScanCallable(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object parcel) {
        CompositionData data = (CompositionData) parcel;
        return new app.layers.TextLayer(data.layerType, data.frame, data.assetRefs, data.imageKey, null);
    }
}
