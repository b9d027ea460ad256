// Stand-in for com.google.common.util.concurrent.ListenableFuture as WorkManager uses it (internal; no app caller).
package listenable;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ResultFuture extends Future {
    void addListener(Runnable listener, Executor executor);
}
