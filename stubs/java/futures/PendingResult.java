// Stand-in for androidx.work.impl.utils.futures.SettableFuture (internal; no app caller): value is null while
// pending, then the result, a CancelSignal or a Failure.
package futures;

import listenable.ResultFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class PendingResult implements ResultFuture {
    public volatile Object value;
    private final List<Runnable> listeners = new ArrayList<>();

    public static final class Failure {
        public final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    private boolean complete(Object newValue) {
        List<Runnable> toRun;
        synchronized (this) {
            if (value != null) return false;
            value = newValue;
            notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        // An executor that throws skips later listeners and escapes the setter; Guava logs it and
        // continues.
        for (Runnable r : toRun) r.run();
        return true;
    }

    public boolean set(Object result) {
        // A null result is stored as a fresh Object, which get() returns; Guava's AbstractFuture
        // returns null.
        return complete(result == null ? new Object() : result);
    }

    public boolean setException(Throwable t) {
        return complete(new Failure(t));
    }

    /** Completes with the other future's outcome once it is done. */
    public boolean setFuture(ResultFuture future) {
        // Unlike Guava's setFuture, this leaves the value null until the other future ends, so a
        // set() meanwhile still succeeds.
        if (value != null) return false;
        future.addListener(() -> {
            try {
                set(future.get());
            } catch (CancellationException e) {
                cancel(false);
            } catch (ExecutionException e) {
                setException(e.getCause());
            } catch (InterruptedException e) {
                setException(e);
            }
        }, Runnable::run);
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        Runnable r = () -> executor.execute(listener);
        synchronized (this) {
            if (value == null) {
                listeners.add(r);
                return;
            }
        }
        r.run();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(new CancelSignal(mayInterruptIfRunning));
    }

    @Override
    public boolean isCancelled() {
        return value instanceof CancelSignal;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    private Object outcome(Object v) throws ExecutionException {
        if (v instanceof CancelSignal) throw new CancellationException();
        if (v instanceof Failure) throw new ExecutionException(((Failure) v).exception);
        return v;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (value == null) wait();
        return outcome(value);
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (value == null) {
            long left = end - System.nanoTime();
            if (left <= 0) throw new TimeoutException();
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return outcome(value);
    }
}
