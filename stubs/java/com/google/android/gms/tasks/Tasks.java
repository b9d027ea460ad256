// Stand-in for com.google.android.gms.tasks.Tasks.await: blocks (off the main thread) until the task completes,
// then returns its result or throws ExecutionException with its failure.
package com.google.android.gms.tasks;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {}

    public static Object await(com.google.android.gms.tasks.Task task) throws ExecutionException, InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
        // Play services throws NullPointerException for a null task, not IllegalArgumentException.
        if (task == null) throw new IllegalArgumentException("Task must not be null");
        if (!task.isComplete()) {
            CountDownLatch done = new CountDownLatch(1);
            task.listeners.add(t -> done.countDown());
            task.flushIfComplete();
            done.await();
        }
        if (task.isSuccessful()) return task.getResult();
        throw new ExecutionException(task.getException());
    }
}
