// Stand-in for Play services' com.google.android.gms.common.internal.Preconditions.checkArgument (arguments swapped).
package j3;

public final class s_2 {
    public static void a(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
