// Stand-in for ML Kit's internal usage-logger factory of the text recognizer (a = the logger of a library name).
package a4;

public final class lh {
    public static fh a(String libraryName) {
        return new fh(libraryName);
    }
}
