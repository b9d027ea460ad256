// Stand-in for kotlin.jvm.functions.Function1 (R8 name x5.l_2; implementers name their method invoke, h is the old name).
package x5;

import kotlin.jvm.functions.Function1;

public interface l_2 extends Function1<Object, Object> {
    default Object h(Object value) {
        return invoke(value);
    }
}
