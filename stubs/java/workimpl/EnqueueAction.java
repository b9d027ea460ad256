// Stand-in for the enqueueNew lambda of WorkManagerImpl.enqueueUniquelyNamedPeriodic: enqueues the request as new
// work under the unique name and marks the operation done (kind 0).
package workimpl;

import androidx.work.impl.WorkManagerImpl;

import core.OptionsBuilder;

import androidx.work.WorkRequest;

public final class EnqueueAction implements Runnable {
    public final WorkRequest request;
    public final WorkManagerImpl workManager;
    public final String name;
    public final OptionsBuilder operation;
    public final int kind;

    public EnqueueAction(WorkRequest request, WorkManagerImpl workManager, String name, OptionsBuilder operation, int kind) {
        this.request = request;
        this.workManager = workManager;
        this.name = name;
        this.operation = operation;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            workManager.enqueueUnique(name, request);
            operation.state = OptionsBuilder.SUCCESS;
        } catch (RuntimeException e) {
            operation.state = e;
        }
    }
}
