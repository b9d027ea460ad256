// Stand-in for Guava's ListenableFuture as CameraX makes it (CallbackToFutureAdapter.SafeFuture): a future set
// once (set / setException, or cancel) whose listeners run on their executors when it is done.
package pending;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PendingFuture implements Future<Object> {
    private final Object lock = new Object();
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private Object value;
    private Throwable failure;

    public boolean set(Object result) {
        return complete(result, null, false);
    }

    public boolean setException(Throwable error) {
        // With a null error this completes like set(null); AbstractResolvableFuture throws
        // NullPointerException instead.
        return complete(null, error, false);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Ignores mayInterruptIfRunning and fires no completer cancellation listeners, which
        // SafeFuture.cancel does.
        return complete(null, null, true);
    }

    private boolean complete(Object result, Throwable error, boolean cancel) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (done) {
                return false;
            }
            done = true;
            value = result;
            failure = error;
            cancelled = cancel;
            lock.notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            // An executor that throws skips later listeners and escapes the setter; the library
            // logs it and continues.
            listener.run();
        }
        return true;
    }

    public void addListener(Runnable listener, Executor executor) {
        Runnable task = () -> executor.execute(listener);
        synchronized (lock) {
            if (!done) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }

    @Override
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    @Override
    public boolean isDone() {
        synchronized (lock) {
            return done;
        }
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        synchronized (lock) {
            while (!done) {
                lock.wait();
            }
            return result();
        }
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (!done) {
                long left = end - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(lock, left);
            }
            return result();
        }
    }

    private Object result() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }
}
