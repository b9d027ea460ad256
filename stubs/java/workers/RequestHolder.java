// Stand-in for androidx.work.impl.WorkerWrapper's worker and future (internal; no app caller).
package workers;

import futures.PendingResult;

public final class RequestHolder {
    public final PendingResult future = new PendingResult();
    public WorkStarter work;
}
