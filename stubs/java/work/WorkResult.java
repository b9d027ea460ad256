// Stand-in for androidx.work.ListenableWorker.Result.Success: a finished run with its output data.
package work;

public final class WorkResult {
    private final Data outputData;

    public WorkResult(Data outputData) {
        this.outputData = outputData;
    }

    public Data getOutputData() {
        return outputData;
    }
}
