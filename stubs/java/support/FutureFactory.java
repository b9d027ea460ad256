// Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter.getFuture (another name, CameraX internals).
package support;

public final class FutureFactory {
    public static pending.PendingFuture wrap(common.FutureAdapter.Resolver resolver) {
        return common.FutureAdapter.getFuture(resolver);
    }
}
