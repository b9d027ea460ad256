// Stand-in for androidx.work.Worker: work done synchronously in doWork() on a WorkManager background thread.
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {
    public Worker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    public abstract ListenableWorker.Result doWork();
}
