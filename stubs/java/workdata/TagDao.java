// Stand-in for androidx.work.impl.model.WorkTagDao (internal; no app caller): tags by work spec id.
package workdata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TagDao {
    private final Map<String, ArrayList<String>> tags = new HashMap<>();

    public synchronized ArrayList tagsFor(String workSpecId) {
        ArrayList<String> found = tags.get(workSpecId);
        return found == null ? new ArrayList() : new ArrayList(found);
    }
}
