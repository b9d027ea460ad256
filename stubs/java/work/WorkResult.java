// Stand-in for androidx.work.ListenableWorker.Result.Success: a finished run with its output data.
package work;

public final class WorkResult {
    public WorkResult(Data outputData) {
    }
}
