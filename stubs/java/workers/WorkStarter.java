// Stand-in for androidx.work.ListenableWorker.startWork (internal; no app caller).
package workers;

import listenable.ResultFuture;

public interface WorkStarter {
    ResultFuture start();
}
