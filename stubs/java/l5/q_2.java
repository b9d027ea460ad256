// Stand-in for kotlin.collections.EmptyList (R8 name l5.q_2; K = INSTANCE, via CollectionsKt.emptyList()).
package l5;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class q_2 {
    public static final List K = CollectionsKt.emptyList();

    private q_2() {
    }
}
