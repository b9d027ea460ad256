// Stand-in for kotlin.text.StringsKt: trim, split(text, delimiters, ignoreCase = false, limit = 0).
package text;

import java.util.List;

import kotlin.text.StringsKt;

public final class TextUtils {
    private TextUtils() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static List<String> split(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }
}
