// Stand-in for ML Kit's internal usage logger of the text recognizer; logging has no effect here.
package a4;

public final class fh {
    public final String libraryName;

    public fh(String libraryName) {
        this.libraryName = libraryName;
    }
}
