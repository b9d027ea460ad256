// Stand-in for ML Kit's internal usage logger (per library name); logging has no effect here.
package y3;

public final class vg {
    public final String libraryName;

    public vg(String libraryName) {
        this.libraryName = libraryName;
    }
}
