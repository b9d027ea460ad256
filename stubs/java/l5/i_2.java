// Stand-in for kotlin.collections.CollectionsKt (R8 name l5.i_2): firstOrNull, joinToString$default, sortedWith, toMutableList.
package l5;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class i_2 {
    private i_2() {
    }

    /** firstOrNull(list) */
    public static <T> T m(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /**
     * joinToString$default(items, separator, prefix, transform, mask): mask bit 2 = default prefix,
     * bit 32 = no transform; postfix, limit and truncated keep their defaults.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String p(Iterable items, CharSequence separator, CharSequence prefix, Function1 transform, int mask) {
        CharSequence sep = (mask & 1) != 0 ? ", " : separator;
        CharSequence pre = (mask & 2) != 0 ? "" : prefix;
        Function1 fn = (mask & 32) != 0 ? null : transform;
        return CollectionsKt.joinToString(items, sep, pre, "", -1, "...", fn);
    }

    /** sortedWith(items, comparator) */
    public static <T> List<T> q(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** toMutableList(collection) */
    public static <T> ArrayList<T> u(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }
}
