// Stand-in for kotlin.text.Charsets (R8 name e6.a_2): a = UTF_8, b = a single-byte charset (ISO_8859_1).
package e6;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class a_2 {
    public static final Charset a = Charsets.UTF_8;
    public static final Charset b = Charsets.ISO_8859_1;

    private a_2() {
    }
}
