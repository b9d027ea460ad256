// Stand-in for com.google.android.gms.tasks.Task (its implementation zzw): a result or an exception set once;
// listeners wait in its queue and run on their executors when it completes.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class Task {
    public final ListenerQueue listeners = new ListenerQueue();
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;

    public void setResult(Object value) {
        synchronized (lock) {
            if (complete) {
                // Play services throws DuplicateTaskCompletionException here, which is an
                // IllegalStateException.
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        listeners.flush(this);
    }

    public void setException(Exception error) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = error;
        }
        listeners.flush(this);
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // Play services wraps the failure in RuntimeExecutionException; this stub throws a
                // plain RuntimeException.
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
    public void flushIfComplete() {
        if (isComplete()) {
            listeners.flush(this);
        }
    }

    public Task addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        listeners.add(task -> {
            if (task.isSuccessful()) {
                executor.execute(() -> listener.onSuccess(task.getResult()));
            }
        });
        flushIfComplete();
        return this;
    }

    public Task addOnFailureListener(Executor executor, OnFailureListener listener) {
        listeners.add(task -> {
            Exception error = task.getException();
            if (error != null) {
                executor.execute(() -> listener.onFailure(error));
            }
        });
        flushIfComplete();
        return this;
    }

    public Task addOnCompleteListener(OnCompleteListener listener) {
        listeners.add(task -> TaskExecutors.MAIN_THREAD.execute(() -> listener.onComplete(task)));
        flushIfComplete();
        return this;
    }
}
