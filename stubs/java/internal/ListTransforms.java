// Stand-in for ML Kit's internal list transform (a mapped copy of a list).
package internal;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class ListTransforms {
    public static AbstractList map(List source, Object function) {
        Function<Object, Object> fn = (Function<Object, Object>) function;
        ArrayList<Object> out = new ArrayList<>();
        if (source != null) {
            for (Object item : source) {
                out.add(fn.apply(item));
            }
        }
        return out;
    }
}
