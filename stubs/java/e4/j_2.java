// Stand-in for Play services' continueWith completion listener (com.google.android.gms.tasks.zze): when the source
// task completes, runs the Continuation on its executor and completes the result task with its value.
package e4;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.Continuation;

import java.util.concurrent.Executor;

public final class j_2 implements OnCompleteListener {
    private final Executor executor;
    private final Continuation continuation;
    private final Task resultTask;

    public j_2(Executor executor, Continuation continuation, Task resultTask) {
        this.executor = executor;
        this.continuation = continuation;
        this.resultTask = resultTask;
    }

    @Override
    public void onComplete(Task task) {
        executor.execute(() -> {
            try {
                resultTask.setResult(continuation.then(task));
            } catch (Exception error) {
                // Any exception is set unchanged; Play services first unwraps a
                // RuntimeExecutionException to its cause.
                resultTask.setException(error);
            }
        });
    }
}
