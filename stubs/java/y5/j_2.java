// Stand-in for kotlin.jvm.internal.Ref.BooleanRef (R8 name y5.j_2; field K = element).
package y5;

import java.io.Serializable;

public final class j_2 implements Serializable {
    public boolean K;

    public j_2() {
    }
}
