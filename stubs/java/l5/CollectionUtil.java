// Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10).
package l5;

import kotlin.collections.CollectionsKt;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static int copy(Iterable<?> items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
