// Stand-in for androidx.work.Data: a worker's key-value input or output (EMPTY = no values).
package work;

import java.util.Collections;
import java.util.Map;

public final class Data {
    public static final Data EMPTY = new Data(Collections.<String, Object>emptyMap());

    private final Map<String, Object> values;

    public Data(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    public Map<String, Object> getKeyValueMap() {
        return values;
    }
}
