// Stand-in for kotlin.jvm.internal.Intrinsics under other member names (checkNotNullExpressionValue, throwUninitializedPropertyAccessException, areEqual).
package runtime;

public final class Intrinsics {
    private Intrinsics() {
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void failUninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean valuesEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
