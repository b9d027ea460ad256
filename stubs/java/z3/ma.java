// Stand-in for ML Kit's internal event logger: e = task of the app version name (never completed here, so the
// library version is used), g = library name, i = last log time per event type.
package z3;

import java.util.HashMap;

public final class ma {
    public final com.google.android.gms.tasks.Task e = new com.google.android.gms.tasks.Task();
    public final String g = "vision-common";
    public final HashMap i = new HashMap();
}
