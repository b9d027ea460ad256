// Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10) (R8 name l5.k_2).
package l5;

import kotlin.collections.CollectionsKt;

public final class k_2 {
    private k_2() {
    }

    public static int j(Iterable<?> items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
