// Stand-in for androidx.work.impl.WorkLauncher (stop = stopWork with a stop reason; internal, no app caller).
package scheduler;

import app.tasks.RunToken;

public interface WorkLauncher {
    void stop(RunToken token, int reason);
}
