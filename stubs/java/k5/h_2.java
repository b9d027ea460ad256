// Stand-in for kotlin.Unit (R8 name k5.h_2, field a = Unit.INSTANCE).
package k5;

import kotlin.Unit;

public final class h_2 {
    public static final Unit a = Unit.INSTANCE;

    private h_2() {
    }
}
