// Stand-in for ML Kit's internal holder of the shared event-logger map (a, created by the caller).
package z3;

public final class oa {
    public static a4.kh a;
}
