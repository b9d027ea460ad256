// Stand-in for kotlin.text.StringsKt (R8 name e6.f): take.
package e6;

import kotlin.text.StringsKt;

public final class f {
    private f() {
    }

    /** take(text, n) */
    public static String E(int n, String text) {
        return StringsKt.take(text, n);
    }
}
