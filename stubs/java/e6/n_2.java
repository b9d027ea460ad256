// Stand-in for kotlin.text.StringsKt (R8 name e6.n_2): repeat, replace, startsWith.
package e6;

import kotlin.text.StringsKt;

public final class n_2 {
    private n_2() {
    }

    /** repeat(text, n) */
    public static String j(int n, String text) {
        return StringsKt.repeat(text, n);
    }

    /** replace(text, oldChar, newChar, ignoreCase = false) */
    public static String k(String text, char oldChar, char newChar) {
        return StringsKt.replace(text, oldChar, newChar, false);
    }

    /** replace(text, oldValue, newValue, ignoreCase = false) */
    public static String l(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    /** startsWith(text, prefix, ignoreCase) */
    public static boolean n(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
