// Stand-in for kotlin.jvm.internal.Intrinsics under its R8 name (a areEqual, b checkNotNull, d checkNotNullExpressionValue, e checkNotNullParameter, h throwUninitializedPropertyAccessException).
package y5;

import kotlin.jvm.internal.Intrinsics;

public final class g_2 {
    private g_2() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void h(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
