// Stand-in for androidx.work.impl.workers.ConstraintTrackingWorker's state (internal; no app caller):
// P = lock, Q = areConstraintsUnmet, R = the future of its result.
package androidx.work.impl.workers;

import futures.PendingResult;

public final class ConstraintTrackingWorker {
    public final Object P = new Object();
    public volatile boolean Q;
    public final PendingResult R = new PendingResult();
}
