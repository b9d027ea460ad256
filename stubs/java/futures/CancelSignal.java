// Stand-in for androidx.concurrent.futures.AbstractResolvableFuture.Cancellation: the value of a cancelled future.
package futures;

public final class CancelSignal {
    /**
     * Holds no cause, while AbstractResolvableFuture.Cancellation also carries a Throwable.
     */
    public final boolean wasInterrupted;

    public CancelSignal(boolean wasInterrupted) {
        this.wasInterrupted = wasInterrupted;
    }
}
