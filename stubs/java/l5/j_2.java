// Stand-in for kotlin.collections.CollectionsKt (R8 name l5.j_2): listOf, arrayListOf, lastIndex, throwCountOverflow.
package l5;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class j_2 {
    private j_2() {
    }

    /** lastIndex */
    public static int d(List<?> list) {
        return CollectionsKt.getLastIndex(list);
    }

    /** listOf(vararg elements) */
    @SuppressWarnings("rawtypes")
    public static List e(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** arrayListOf(vararg elements) */
    @SuppressWarnings("rawtypes")
    public static ArrayList f(Object... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    /** throwCountOverflow() */
    public static void h() {
        CollectionsKt.throwCountOverflow();
    }
}
