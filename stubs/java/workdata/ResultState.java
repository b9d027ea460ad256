// Stand-in for androidx.work.impl.model.WorkGenerationalId (internal; no app caller).
package workdata;

public final class ResultState {
    public final String workSpecId;
    public final int generation;

    public ResultState(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }
}
