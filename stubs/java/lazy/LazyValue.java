// Stand-in for kotlin.SynchronizedLazyImpl (kotlin.LazyKt.lazy(initializer)); get() = getValue().
package lazy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LazyValue {
    private final Lazy<?> lazy;

    public LazyValue(Function0<?> initializer) {
        this.lazy = LazyKt.lazy(initializer);
    }

    public Object get() {
        return this.lazy.getValue();
    }
}
