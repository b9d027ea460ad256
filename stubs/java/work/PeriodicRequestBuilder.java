// Stand-in for androidx.work.PeriodicWorkRequest.Builder(workerClass, repeatInterval, repeatIntervalTimeUnit).
package work;

import core.WorkSpec;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class PeriodicRequestBuilder extends BaseEntry {
    public PeriodicRequestBuilder(Class<? extends androidx.work.Worker> workerClass, long repeatInterval, TimeUnit repeatIntervalTimeUnit) {
        super();
        WorkSpec workSpec = new WorkSpec(UUID.randomUUID().toString(), workerClass.getName());
        workSpec.intervalDuration = repeatIntervalTimeUnit.toMillis(repeatInterval);
        this.spec = workSpec;
    }
}
