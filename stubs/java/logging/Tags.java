// Stand-in for ConstraintTrackingWorker's log tag (internal; no app caller).
package logging;

public final class Tags {
    public static final String workerTag = "WM-ConstraintTrkngWrkr";

    private Tags() {}
}
