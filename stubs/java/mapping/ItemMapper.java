// Stand-in for ML Kit's mapping lambda from a block parcel to a Text.TextBlock (kind 3).
package mapping;

import java.util.function.Function;

import internal.CompositionData;

public final class ItemMapper implements Function<Object, Object> {
    public final int kind;

    public ItemMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object parcel) {
        return new app.layers.CompositionLayer((CompositionData) parcel);
    }
}
