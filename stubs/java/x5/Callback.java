// Stand-in for kotlin.jvm.functions.Function1 (implementers name their method invoke).
package x5;

import kotlin.jvm.functions.Function1;

public interface Callback extends Function1<Object, Object> {
}
