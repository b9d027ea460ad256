// Stand-in for androidx.work.impl.WorkerWrapper's result future holder (internal; no app caller).
package app.tasks;

import futures.PendingResult;

public final class InvoiceData {
    public final PendingResult resultFuture = new PendingResult();
}
