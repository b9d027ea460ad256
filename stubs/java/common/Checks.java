// Stand-in for com.google.android.gms.common.internal.Preconditions / Objects: checkNotEmpty, checkArgument
// (message first, as the code calls it) and equal.
package common;

public final class Checks {
    private Checks() {}

    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }

    public static void checkArgument(String message, boolean expression) {
        if (!expression) throw new IllegalArgumentException(message);
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
