// Stand-in for androidx.work.impl.utils.SerialExecutorImpl (onTaskDone = scheduleNext; internal, no app caller):
// runs queued tasks one at a time on the given executor.
package guard;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class Guard implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public Guard(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.add(() -> {
            try {
                command.run();
            } finally {
                onTaskDone();
            }
        });
        if (active == null) onTaskDone();
    }

    public synchronized void onTaskDone() {
        active = tasks.poll();
        if (active != null) executor.execute(active);
    }
}
