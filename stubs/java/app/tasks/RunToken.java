// Stand-in for androidx.work.impl.StartStopToken (internal; no app caller).
package app.tasks;

import workdata.ResultState;

public final class RunToken {
    public final ResultState id;

    public RunToken(ResultState id) {
        this.id = id;
    }
}
