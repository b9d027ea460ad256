// Stand-in for ML Kit's com.google.mlkit.vision.text.latin.TextRecognizerOptions (c = DEFAULT_OPTIONS, b() = the
// library name used for logging).
package f5;

public final class a_2 {
    public static final a_2 c = new a_2();

    public String b() {
        return "play-services-mlkit-text-recognition";
    }
}
