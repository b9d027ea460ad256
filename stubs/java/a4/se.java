// Stand-in for kotlin.io.CloseableKt.closeFinally (R8 name a4.se).
package a4;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class se {
    private se() {
    }

    public static void a(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
