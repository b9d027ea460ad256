// Stand-in for ML Kit's com.google.mlkit.common.sdkinternal.ExecutorSelector: field a supplies the background
// executor detectors run on.
package t4;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public final class d_2 {
    private static ExecutorService shared;

    public final Supplier<Executor> a = d_2::background;

    private static synchronized Executor background() {
        if (shared == null) {
            shared = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "mlkit-detector");
                thread.setDaemon(true);
                return thread;
            });
        }
        return shared;
    }
}
