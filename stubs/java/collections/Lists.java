// Stand-in for kotlin.collections.EmptyList.INSTANCE (CollectionsKt.emptyList()).
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Lists {
    public static final List EMPTY = CollectionsKt.emptyList();

    private Lists() {
    }
}
