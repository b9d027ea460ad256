// Stand-in for androidx.work.ListenableWorker: the application context a worker runs in, and the Result of a run
// (Success with its output data).
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context appContext;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext;
    }

    public final Context getApplicationContext() {
        return appContext.getApplicationContext();
    }

    public abstract static class Result {
        public static final class Success extends Result {
            public Success(Data outputData) {
            }
        }
    }
}
