// Stand-in for kotlin.collections.CollectionsKt: listOf, createListBuilder, build (readOnly is build too).
package util;

import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> List<T> listOf(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    public static <E> m5.c_2<E> createListBuilder() {
        return a4.rc.b();
    }

    public static <E> m5.c_2<E> newItemList() {
        return a4.rc.b();
    }

    @SuppressWarnings("unchecked")
    public static <E> m5.c_2<E> build(lists.ItemList<E> builder) {
        return a4.rc.a((m5.c_2<E>) builder);
    }

    @SuppressWarnings("unchecked")
    public static <E> m5.c_2<E> readOnly(lists.ItemList<E> builder) {
        return a4.rc.a((m5.c_2<E>) builder);
    }
}
