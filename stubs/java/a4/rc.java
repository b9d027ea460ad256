// Stand-in for kotlin.collections.CollectionsKt (R8 name a4.rc): b() createListBuilder, a(list) build, c(element) listOf.
package a4;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class rc {
    private rc() {
    }

    /** build(builder) */
    @SuppressWarnings("unchecked")
    public static <E> m5.c_2<E> a(m5.c_2<E> builder) {
        return (m5.c_2<E>) builder.markReadOnly();
    }

    /** createListBuilder() */
    public static <E> m5.c_2<E> b() {
        return new m5.c_2<>();
    }

    /** listOf(element) */
    public static <T> List<T> c(T element) {
        return CollectionsKt.listOf(element);
    }
}
