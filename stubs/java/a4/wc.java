// Stand-in for kotlin.comparisons.ComparisonsKt.compareValues (R8 name a4.wc).
package a4;

import kotlin.comparisons.ComparisonsKt;

public final class wc {
    private wc() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int a(Comparable first, Comparable second) {
        return ComparisonsKt.compareValues(first, second);
    }
}
