// Stand-in for kotlin.jvm.functions.Function0 (implementers name their method invoke).
package functions;

import kotlin.jvm.functions.Function0;

public interface Action extends Function0<Object> {
}
