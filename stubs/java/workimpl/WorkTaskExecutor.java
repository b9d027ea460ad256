// Stand-in for androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor: serialExecutor
// (getSerialTaskExecutor) and submit (executeOnTaskThread), both on one background thread.
package workimpl;

import compat.TaskExecutor;

import java.util.concurrent.Executor;

public final class WorkTaskExecutor {
    public final Executor serialExecutor = new TaskExecutor();

    public void submit(Runnable runnable) {
        serialExecutor.execute(runnable);
    }
}
