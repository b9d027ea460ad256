// Stand-in for Play services' continueWith completion listener (com.google.android.gms.tasks.zze): when the source
// task completes, runs the Continuation on its executor and completes the result task with its value.
package e4;

import com.google.android.gms.tasks.Continuation;

import java.util.concurrent.Executor;

public final class j_2 implements c_2 {
    private final Executor executor;
    private final Continuation continuation;
    private final l_2 resultTask;

    public j_2(Executor executor, Continuation continuation, l_2 resultTask) {
        this.executor = executor;
        this.continuation = continuation;
        this.resultTask = resultTask;
    }

    @Override
    public void c(l_2 task) {
        executor.execute(() -> {
            try {
                resultTask.setResult(continuation.then(task));
            } catch (Exception error) {
                resultTask.setException(error);
            }
        });
    }
}
