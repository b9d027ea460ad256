// Stand-in for kotlin.jvm.functions.Function2 (R8 name x5.p_2; implementers name their method invoke).
package x5;

import kotlin.jvm.functions.Function2;

public interface p_2 extends Function2<Object, Object, Object> {
}
