// Stand-in for androidx.work.impl.utils.CancelWorkRunnable.forName: cancels the unique work of that name.
package workops;

import androidx.work.impl.WorkManagerImpl;

public final class CancelByNameTask implements Runnable {
    public final WorkManagerImpl workManager;
    public final String name;
    public final boolean allowReschedule;

    public CancelByNameTask(WorkManagerImpl workManager, String name, boolean allowReschedule) {
        this.workManager = workManager;
        this.name = name;
        this.allowReschedule = allowReschedule;
    }

    @Override
    public void run() {
        workManager.cancelUniqueWork(name);
    }
}
