// Stand-in for kotlin.collections.CollectionsKt: joinToString$default, sortedWith.
package collections;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class IterableUtils {
    private IterableUtils() {
    }

    /** joinToString$default(items, separator, prefix, transform, mask); see l5.i_2.p. */
    @SuppressWarnings("rawtypes")
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, Function1 transform, int mask) {
        return l5.i_2.p(items, separator, prefix, transform, mask);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }
}
