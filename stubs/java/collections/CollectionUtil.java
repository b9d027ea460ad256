// Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10).
package collections;

import kotlin.collections.CollectionsKt;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static int sizeOf(Iterable<?> items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
