// Stand-in for kotlin.collections.CollectionsKt: createListBuilder, build.
package a4;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <E> m5.c_2<E> newListBuilder() {
        return rc.b();
    }

    public static <E> m5.c_2<E> build(m5.c_2<E> builder) {
        return rc.a(builder);
    }
}
