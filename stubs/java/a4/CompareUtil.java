// Stand-in for the double comparison Kotlin's compareValues inlines to (java.lang.Double.compare).
package a4;

public final class CompareUtil {
    private CompareUtil() {
    }

    public static int compare(double first, double second) {
        return Double.compare(first, second);
    }
}
