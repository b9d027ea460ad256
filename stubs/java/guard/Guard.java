// Stand-in for androidx.work.impl.utils.SerialExecutorImpl (internal, no app caller): only its scheduleNext
// (onTaskDone), which the copied task calls when a queued task ends.
package guard;

public final class Guard {
    /**
     * Does nothing here; SerialExecutorImpl.scheduleNext polls the next queued task and runs it on
     * its executor.
     */
    public void onTaskDone() {
    }
}
