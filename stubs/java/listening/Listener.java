// Stand-in for androidx.work.impl.constraints.trackers.ConstraintListener (internal; no app caller).
package listening;

public interface Listener {
    void onChanged(Object state);
}
