// Stand-in for kotlin.collections.CollectionsKt: createListBuilder, build, listOf.
package a4;

import java.util.List;

public final class CollectionsKt {
    private CollectionsKt() {
    }

    public static <E> m5.c_2<E> createListBuilder() {
        return rc.b();
    }

    @SuppressWarnings("unchecked")
    public static <E> m5.c_2<E> build(m5.ListBuilder<E> builder) {
        return rc.a((m5.c_2<E>) builder);
    }

    public static <T> List<T> listOf(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
}
