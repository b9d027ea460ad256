// Stand-in for androidx.work.impl.model.WorkSpec: what a request runs (worker class name), how often
// (intervalDuration in ms, 0 for one-time work) and under which constraints.
package androidx.work.impl.model;

import androidx.work.Constraints;

public final class WorkSpec {
    public final String id;
    public final String workerClassName;
    public long intervalDuration;
    public Constraints constraints = Constraints.NONE;

    public WorkSpec(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }
}
