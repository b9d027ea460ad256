// Stand-in for kotlin.text.StringsKt: replace(text, old, new, ignoreCase = false), startsWith(text, prefix, ignoreCase).
package text;

import kotlin.text.StringsKt;

public final class StringReplacer {
    private StringReplacer() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
