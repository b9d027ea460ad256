// Stand-in for kotlin.jvm.functions.Function0 (R8 name x5.a_2; implementers name their method invoke).
package x5;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0<Object> {
}
