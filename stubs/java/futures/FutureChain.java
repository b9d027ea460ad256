// Stand-in for androidx.camera.core.impl.utils.futures.FutureChain (a ListenableFuture).
package futures;

public final class FutureChain extends pending.PendingFuture {
}
