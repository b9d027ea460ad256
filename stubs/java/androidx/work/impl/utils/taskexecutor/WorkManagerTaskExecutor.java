// Stand-in for androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor: serialExecutor
// (getSerialTaskExecutor) and submit (executeOnTaskThread), both on one background thread.
package androidx.work.impl.utils.taskexecutor;

import androidx.work.impl.utils.SerialExecutorImpl;

import java.util.concurrent.Executor;

public final class WorkManagerTaskExecutor {
    public final Executor serialExecutor = new SerialExecutorImpl();

    public void submit(Runnable runnable) {
        serialExecutor.execute(runnable);
    }
}
