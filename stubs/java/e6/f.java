// Stand-in for kotlin.text.StringsKt (R8 name e6.f): trim, isBlank, take, split, contains, drop, lastIndexOf.
package e6;

import java.util.List;

import kotlin.text.StringsKt;

public final class f {
    private f() {
    }

    /** split(text, delimiters, ignoreCase = false, limit = 0) */
    public static List<String> C(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** take(text, n) */
    public static String E(int n, String text) {
        return StringsKt.take(text, n);
    }

    /** trim(text) */
    public static CharSequence F(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** contains(text, other, ignoreCase) */
    public static boolean p(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** contains(text, c, ignoreCase = false) */
    public static boolean q(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    /** drop(text, n) */
    public static String r(int n, String text) {
        return StringsKt.drop(text, n);
    }

    /** isBlank(text) */
    public static boolean x(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** lastIndexOf$default(text, c, startIndex, ignoreCase, mask): mask bit 2 = default startIndex, bit 4 = default ignoreCase. */
    public static int y(CharSequence text, char c, int startIndex, int mask) {
        int from = (mask & 2) != 0 ? StringsKt.getLastIndex(text) : startIndex;
        return StringsKt.lastIndexOf(text, c, from, false);
    }
}
