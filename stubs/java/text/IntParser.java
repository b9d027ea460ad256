// Stand-in for kotlin.text.StringsKt.toIntOrNull.
package text;

import kotlin.text.StringsKt;

public final class IntParser {
    private IntParser() {
    }

    public static Integer parseOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
