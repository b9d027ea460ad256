// Stand-in for kotlin.collections.CollectionsKt.joinToString$default.
package collect;

import kotlin.jvm.functions.Function1;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** joinToString$default(items, separator, prefix, transform, mask); see l5.i_2.p. */
    @SuppressWarnings("rawtypes")
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, Function1 transform, int mask) {
        return l5.i_2.p(items, separator, prefix, transform, mask);
    }
}
