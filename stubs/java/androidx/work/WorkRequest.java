// Stand-in for androidx.work.WorkRequest: an id and the WorkSpec a builder made, and its Builder (spec = the WorkSpec
// being built).
package androidx.work;

import androidx.work.impl.model.WorkSpec;

import java.util.UUID;

public class WorkRequest {
    public final UUID id;
    public final WorkSpec workSpec;

    public WorkRequest(UUID id, WorkSpec workSpec) {
        this.id = id;
        this.workSpec = workSpec;
    }

    public abstract static class Builder {
        public WorkSpec spec;

        /** The request for the spec built so far (same id). */
        public WorkRequest build() {
            return new WorkRequest(UUID.fromString(spec.id), spec);
        }
    }
}
