// Stand-in for androidx.work.Constraints, kept on the request's WorkSpec. requiredNetworkType is the unboxed
// androidx.work.NetworkType (ordinal + 1): 1 NOT_REQUIRED, 2 CONNECTED, 3 UNMETERED, 4 NOT_ROAMING, 5 METERED,
// 6 TEMPORARILY_UNMETERED.
package androidx.work;

import java.util.Collections;
import java.util.Set;

public final class Constraints {
    public static final Constraints NONE = new Constraints(1, false, false, false, false, -1L, -1L, Collections.emptySet());

    public final int requiredNetworkType;
    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    public final long contentTriggerUpdateDelayMillis;
    public final long contentTriggerMaxDelayMillis;
    public final Set contentUriTriggers;

    public Constraints(int requiredNetworkType, boolean requiresCharging, boolean requiresDeviceIdle,
                       boolean requiresBatteryNotLow, boolean requiresStorageNotLow,
                       long contentTriggerUpdateDelayMillis, long contentTriggerMaxDelayMillis, Set contentUriTriggers) {
        this.requiredNetworkType = requiredNetworkType;
        this.requiresCharging = requiresCharging;
        this.requiresDeviceIdle = requiresDeviceIdle;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis;
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis;
        this.contentUriTriggers = contentUriTriggers;
    }
}
