// Stand-in for ML Kit's internal usage-logger factory (a = the logger of a library name).
package y3;

public final class xg {
    public static vg a(String libraryName) {
        return new vg(libraryName);
    }
}
