// Stand-in for ML Kit's com.google.mlkit.vision.text.Text.TextBlock (d = its lines, c5.b_2).
package c5;

import java.util.AbstractList;
import java.util.ArrayList;

public final class c_2 {
    public final String text;
    public final AbstractList d;

    public c_2(String text, ArrayList<b_2> lines) {
        this.text = text;
        this.d = lines;
    }
}
