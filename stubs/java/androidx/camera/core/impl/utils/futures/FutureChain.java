// Stand-in for androidx.camera.core.impl.utils.futures.FutureChain (a ListenableFuture).
package androidx.camera.core.impl.utils.futures;

public final class FutureChain extends pending.PendingFuture {
}
