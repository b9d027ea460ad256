// Stand-in for androidx.work.impl.constraints.trackers.ConstraintTracker's current state (internal; no app caller).
package tracking;

public final class Dispatcher {
    public volatile Object state;
}
