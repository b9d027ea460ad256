// Stand-in for kotlin.text.StringsKt.toIntOrNull (R8 name e6.m_2).
package e6;

import kotlin.text.StringsKt;

public final class m_2 {
    private m_2() {
    }

    public static Integer e(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
