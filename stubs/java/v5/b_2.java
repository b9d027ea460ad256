// Stand-in for kotlin.io.FilesKt.writeText(file, text, UTF_8) (R8 name v5.b_2).
package v5;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class b_2 {
    private b_2() {
    }

    public static void b(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }
}
