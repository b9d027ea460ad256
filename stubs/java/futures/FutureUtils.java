// Stand-in for androidx.camera.core.impl.utils.futures.Futures.transformAsync: when the input is done, applies the
// function on the executor and completes the chain with its result (or the failure).
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import pending.PendingFuture;

public final class FutureUtils {
    public static FutureChain transform(PendingFuture input, FunctionAdapter function, Executor executor) {
        FutureChain chain = new FutureChain();
        input.addListener(() -> {
            try {
                PendingFuture next = function.apply(input.get());
                next.addListener(() -> {
                    try {
                        chain.set(next.get());
                    } catch (ExecutionException error) {
                        chain.setException(error.getCause());
                    } catch (Exception error) {
                        chain.setException(error);
                    }
                }, Runnable::run);
            } catch (ExecutionException error) {
                chain.setException(error.getCause());
            } catch (Exception error) {
                chain.setException(error);
            }
        }, executor);
        return chain;
    }
}
