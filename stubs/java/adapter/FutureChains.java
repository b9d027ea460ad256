// Stand-in for CameraX's Futures.propagate / propagateTransform: completes the sink with the future's result.
package adapter;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class FutureChains {
    public static void propagate(boolean propagateCancel, pending.PendingFuture future, completion.ResultSink sink, Executor executor) {
        future.addListener(() -> {
            try {
                sink.complete(future.get());
            } catch (ExecutionException error) {
                sink.fail(error.getCause());
            } catch (Exception error) {
                sink.fail(error);
            }
        }, executor);
        if (propagateCancel) {
            sink.future.addListener(() -> {
                if (sink.future.isCancelled()) {
                    future.cancel(true);
                }
            }, Runnable::run);
        }
    }
}
