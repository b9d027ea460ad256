// Stand-in for Guava/CameraX Futures.transform's adapter that turns a Function into an AsyncFunction (kind 0).
package futures;

import pending.PendingFuture;

public final class FunctionAdapter {
    public final int kind;
    public final androidx.arch.core.util.Function function;

    public FunctionAdapter(int kind, androidx.arch.core.util.Function function) {
        this.kind = kind;
        this.function = function;
    }

    /** AsyncFunction.apply: the function's value as an already completed future. */
    public PendingFuture apply(Object input) {
        PendingFuture future = new PendingFuture();
        future.set(function.apply(input));
        return future;
    }
}
