// Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter: getFuture hands the resolver the future to
// complete (it stands in for the Completer).
package androidx.concurrent.futures;

import pending.PendingFuture;

public final class CallbackToFutureAdapter {
    /** CallbackToFutureAdapter.Resolver: completes the given future now or later. */
    public interface Resolver {
        Object attachCompleter(PendingFuture completer) throws Exception;
    }

    public static PendingFuture getFuture(Resolver resolver) {
        PendingFuture future = new PendingFuture();
        try {
            resolver.attachCompleter(future);
        } catch (Exception error) {
            future.setException(error);
        }
        return future;
    }
}
