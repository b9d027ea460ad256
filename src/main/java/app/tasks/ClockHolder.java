/*
 * Wraps one ClockSource in a public final field and rejects a null clock at construction.
 */
package app.tasks;

import kotlin.jvm.internal.Intrinsics;

import work.ClockSource;

public final class ClockHolder {

    public final ClockSource clock;

    public ClockHolder(ClockSource clock) {
        Intrinsics.checkNotNullParameter(clock, "clock");
        this.clock = clock;
    }
}
