// Stand-in for kotlin.collections.ArraysKt (R8 name l5.h_2): copyOfRange, plus for byte arrays.
package l5;

import kotlin.collections.ArraysKt;

public final class h_2 {
    private h_2() {
    }

    public static byte[] e(byte[] bytes, int fromIndex, int toIndex) {
        return ArraysKt.copyOfRange(bytes, fromIndex, toIndex);
    }

    public static byte[] i(byte[] first, byte[] second) {
        return ArraysKt.plus(first, second);
    }
}
