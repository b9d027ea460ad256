// Stand-in for kotlin.collections.EmptySet (R8 name l5.s_2; K = INSTANCE, via SetsKt.emptySet()).
package l5;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class s_2 {
    public static final Set K = SetsKt.emptySet();

    private s_2() {
    }
}
