// Stand-in for androidx.core.view.ViewCompat's static view map (a), read but not used by the code.
package b1;

import java.util.WeakHashMap;

public final class l0_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private l0_2() {}
}
