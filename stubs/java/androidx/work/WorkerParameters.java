// Stand-in for androidx.work.WorkerParameters: the id of the request a worker runs for, and its input.
package androidx.work;

import java.util.UUID;

import work.Data;

public final class WorkerParameters {
    private final UUID id;
    private final Data inputData;

    public WorkerParameters(UUID id, Data inputData) {
        this.id = id;
        this.inputData = inputData;
    }

    public UUID getId() {
        return id;
    }

    public Data getInputData() {
        return inputData;
    }
}
