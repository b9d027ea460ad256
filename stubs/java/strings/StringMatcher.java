// Stand-in for kotlin.text.StringsKt: endsWith(text, suffix, ignoreCase = false), startsWith(text, prefix, ignoreCase).
package strings;

import kotlin.text.StringsKt;

public final class StringMatcher {
    private StringMatcher() {
    }

    public static boolean endsWith(String text, String suffix) {
        return StringsKt.endsWith(text, suffix, false);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
