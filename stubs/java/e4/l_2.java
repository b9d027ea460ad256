// Stand-in for com.google.android.gms.tasks.Task (its implementation zzw): a result or an exception set once;
// listeners run on their executors when it completes. c = addOnSuccessListener, b = addOnFailureListener,
// a = addOnCompleteListener (main thread), b field = listener queue, m() = flush the queue if complete,
// g() = isSuccessful, e() = getResult.
package e4;

import com.google.android.gms.tasks.ListenerQueue;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

public final class l_2 {
    public final ListenerQueue b = new ListenerQueue();
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;

    public void setResult(Object value) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        b.flush(this);
    }

    public void setException(Exception error) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = error;
        }
        b.flush(this);
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean g() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public Object e() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** Runs the queued listeners when the task is already complete. */
    public void m() {
        if (isComplete()) {
            b.flush(this);
        }
    }

    public l_2 c(Executor executor, OnSuccessListener listener) {
        b.m(task -> {
            if (task.g()) {
                executor.execute(() -> listener.onSuccess(task.e()));
            }
        });
        m();
        return this;
    }

    public l_2 b(Executor executor, d_2 listener) {
        b.m(task -> {
            Exception error = task.getException();
            if (error != null) {
                executor.execute(() -> listener.x(error));
            }
        });
        m();
        return this;
    }

    public l_2 a(c_2 listener) {
        b.m(task -> h_2.a.execute(() -> listener.c(task)));
        m();
        return this;
    }
}
