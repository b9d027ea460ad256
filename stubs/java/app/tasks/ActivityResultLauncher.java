// Stand-in for androidx.work.impl.ExecutionListener (onDone = onExecuted; internal, no app caller).
package app.tasks;

import workdata.ResultState;

public interface ActivityResultLauncher {
    void onDone(ResultState id, boolean needsReschedule);
}
