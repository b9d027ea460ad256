// Stand-in for androidx.work.WorkerParameters: what a worker is built with (the request's id and input); no
// worker reads them.
package androidx.work;

import java.util.UUID;

public final class WorkerParameters {
    public WorkerParameters(UUID id, Data inputData) {
    }
}
