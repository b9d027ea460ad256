// Stand-in for kotlin.io.CloseableKt.closeFinally (closeSuppressed is the same call: close, adding a close failure to cause).
package a4;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class CursorCloser {
    private CursorCloser() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
