// Stand-in for androidx.work.PeriodicWorkRequest and its Builder(workerClass, repeatInterval, repeatIntervalTimeUnit).
package androidx.work;

import androidx.work.impl.model.WorkSpec;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class PeriodicWorkRequest {
    private PeriodicWorkRequest() {
    }

    public static final class Builder extends WorkRequest.Builder {
        public Builder(Class<? extends Worker> workerClass, long repeatInterval, TimeUnit repeatIntervalTimeUnit) {
            WorkSpec workSpec = new WorkSpec(UUID.randomUUID().toString(), workerClass.getName());
            workSpec.intervalDuration = repeatIntervalTimeUnit.toMillis(repeatInterval);
            this.spec = workSpec;
        }
    }
}
