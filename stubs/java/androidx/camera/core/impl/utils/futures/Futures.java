// Stand-in for androidx.camera.core.impl.utils.futures.Futures.transformAsync: when the input is done, applies the
// function on the executor and completes the chain with its result (or the failure).
package androidx.camera.core.impl.utils.futures;

import futures.FunctionAdapter;
import androidx.camera.core.impl.utils.futures.FutureChain;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import pending.PendingFuture;

public final class Futures {
    public static FutureChain transformAsync(PendingFuture input, FunctionAdapter function, Executor executor) {
        // Cancelling the returned chain here leaves the input and the inner future running, unlike
        // CameraX, where cancelling the chain cancels them too.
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
