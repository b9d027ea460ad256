// Stand-in for ML Kit's com.google.mlkit.vision.text.Text (a = text blocks, b = the full text).
package c5;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {
    public final List a;
    public final String b;

    public d_2(String text, List<c_2> blocks) {
        this.b = text;
        this.a = new ArrayList<>(blocks);
    }
}
