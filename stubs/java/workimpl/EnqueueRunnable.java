// Stand-in for the serial-executor lambda of WorkManagerImpl.enqueueUniquelyNamedPeriodic (kind 1), run with
// ExistingPeriodicWorkPolicy.UPDATE: a name with no work gets the request as new work (enqueueNew), otherwise the
// existing work takes the new spec.
package workimpl;

import androidx.work.impl.WorkManagerImpl;

import core.OptionsBuilder;

import androidx.work.WorkRequest;

public final class EnqueueRunnable implements Runnable {
    public final WorkManagerImpl workManager;
    public final String name;
    public final OptionsBuilder operation;
    public final EnqueueAction enqueueNew;
    public final WorkRequest request;
    public final int kind;

    public EnqueueRunnable(WorkManagerImpl workManager, String name, OptionsBuilder operation, EnqueueAction enqueueNew, WorkRequest request, int kind) {
        this.workManager = workManager;
        this.name = name;
        this.operation = operation;
        this.enqueueNew = enqueueNew;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!workManager.hasUnique(name)) {
            enqueueNew.run();
            return;
        }
        try {
            workManager.updateUnique(name, request);
            operation.state = OptionsBuilder.SUCCESS;
        } catch (RuntimeException e) {
            operation.state = e;
        }
    }
}
