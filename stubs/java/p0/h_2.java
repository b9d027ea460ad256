// Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter.Completer (b = setException).
package p0;

public final class h_2 {
    public final pending.PendingFuture future = new pending.PendingFuture();

    public boolean b(Throwable error) {
        return future.setException(error);
    }
}
