// Stand-in for kotlin.collections.MapsKt.mapOf(vararg pairs) (R8 name l5.u_2).
package l5;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class u_2 {
    private u_2() {
    }

    @SafeVarargs
    public static <K, V> Map<K, V> b(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }
}
