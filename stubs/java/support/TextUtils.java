// Stand-in for kotlin.text's CharSequence.isEmpty() (length == 0).
package support;

public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text.length() == 0;
    }
}
