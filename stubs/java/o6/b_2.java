// Stand-in for OkHttp's internal okhttp3.internal.Util.checkDuration: a timeout in seconds as milliseconds.
package o6;

import java.util.concurrent.TimeUnit;

public final class b_2 {
    public static int b(long seconds) {
        if (seconds < 0) {
            throw new IllegalStateException("timeout < 0");
        }
        long millis = TimeUnit.SECONDS.toMillis(seconds);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large.");
        }
        return (int) millis;
    }
}
