// Stand-in for kotlin.collections.SetsKt.setOf(vararg elements).
package support;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class SetFactory {
    private SetFactory() {
    }

    @SafeVarargs
    public static <T> Set<T> of(T... elements) {
        return SetsKt.setOf(elements);
    }
}
