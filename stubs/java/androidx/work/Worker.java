// Stand-in for androidx.work.Worker: work done synchronously in doWork() on a WorkManager background thread.
package androidx.work;

import android.content.Context;

import work.WorkResult;

public abstract class Worker {
    private final Context appContext;

    public Worker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext;
    }

    public final Context getApplicationContext() {
        return appContext.getApplicationContext();
    }

    public abstract WorkResult doWork();
}
