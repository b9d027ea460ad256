// Stand-in for kotlin.io.ByteStreamsKt.copyTo(input, output, 8192).
package a4;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

public final class StreamUtil {
    private StreamUtil() {
    }

    public static long copyTo(InputStream input, OutputStream output) {
        return ByteStreamsKt.copyTo(input, output, 8192);
    }
}
