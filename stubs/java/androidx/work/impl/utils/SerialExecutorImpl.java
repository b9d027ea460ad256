// Stand-in for androidx.work.impl.utils.SerialExecutorImpl (WorkManager's serial task executor): runs the
// submitted tasks one after another on one background thread.
package androidx.work.impl.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SerialExecutorImpl implements Executor {
    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "WM.task");
        t.setDaemon(true);
        return t;
    });

    @Override
    public void execute(Runnable command) {
        thread.execute(command);
    }

    public void shutdown() {
        thread.shutdown();
    }
}
