// Stand-in for kotlin.io.FilesKt.writeTextImpl (the text written to an open stream in the charset, as appendText does).
package v5;

import java.io.OutputStream;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;

public final class FileCopier {
    private FileCopier() {
    }

    public static void write(OutputStream out, String text, Charset charset) {
        FilesKt.writeTextImpl(out, text, charset);
    }
}
