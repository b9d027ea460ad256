// Stand-in for Play services' com.google.android.gms.common.internal.Preconditions.
package com.google.android.gms.common.internal;

public final class Preconditions {
    private Preconditions() {}

    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }

    public static void checkArgument(boolean expression, Object message) {
        if (!expression) throw new IllegalArgumentException(String.valueOf(message));
    }
}
