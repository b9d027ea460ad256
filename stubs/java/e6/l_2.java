// Stand-in for kotlin.text.StringsKt.toDoubleOrNull (R8 name e6.l_2).
package e6;

import kotlin.text.StringsKt;

public final class l_2 {
    private l_2() {
    }

    public static Double d(String text) {
        return StringsKt.toDoubleOrNull(text);
    }
}
