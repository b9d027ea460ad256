// Stand-in for androidx.work.impl.model.WorkSpecDao (internal; no app caller): work specs by id.
package workdata;

import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;
import java.util.Map;

public final class SpecDao {
    private final Map<String, WorkSpec> specs = new HashMap<>();

    public synchronized WorkSpec specFor(String workSpecId) {
        return specs.get(workSpecId);
    }
}
