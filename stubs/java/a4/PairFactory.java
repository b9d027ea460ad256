// Stand-in for kotlin.TuplesKt.to (builds a kotlin.Pair).
package a4;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class PairFactory {
    private PairFactory() {
    }

    public static Pair of(Object first, Object second) {
        return TuplesKt.to(first, second);
    }
}
