// Stand-in for kotlin.text.StringsKt: trim, isBlank, take(text, n), chunked(text, n) (arguments n first).
package strings;

import java.util.List;

import kotlin.text.StringsKt;

public final class TextUtils {
    private TextUtils() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static List<String> chunked(int size, String text) {
        return StringsKt.chunked(text, size);
    }
}
