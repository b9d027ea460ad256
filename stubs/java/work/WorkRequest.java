// Stand-in for androidx.work.WorkRequest: an id and the WorkSpec a builder made.
package work;

import core.WorkSpec;

import java.util.UUID;

public final class WorkRequest {
    public final UUID id;
    public final WorkSpec workSpec;

    public WorkRequest(UUID id, WorkSpec workSpec) {
        this.id = id;
        this.workSpec = workSpec;
    }
}
