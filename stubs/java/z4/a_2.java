// Stand-in for ML Kit's bundled-model check of the barcode scanner: the zxing decoder here is in the app, as
// the bundled (not Play-services) model is.
package z4;

public final class a_2 {
    public static boolean c() {
        return true;
    }
}
