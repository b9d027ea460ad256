// Stand-in for kotlin.ranges.RangesKt.coerceIn(int, int, int) (R8 name a4.x1_2).
package a4;

import kotlin.ranges.RangesKt;

public final class x1_2 {
    private x1_2() {
    }

    public static int a(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
