// Stand-in for CallbackToFutureAdapter.Completer (complete = set).
package completion;

public final class ResultSink {
    public final pending.PendingFuture future = new pending.PendingFuture();

    public boolean complete(Object value) {
        return future.set(value);
    }

    public boolean fail(Throwable error) {
        return future.setException(error);
    }
}
