// Stand-in for ML Kit's Latin text detector. No served package reads text from pixels, so it reports the lines
// handed to zzn.setTextLines (one block, boxes unknown) and no text otherwise.
package e5;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public final f5.a_2 options;

    public a_2(f5.a_2 options) {
        this.options = options;
    }

    public c5.d_2 detect(a5.a_2 image, List<String> lines) {
        List<c5.c_2> blocks = new ArrayList<>();
        if (lines.isEmpty()) {
            return new c5.d_2("", blocks);
        }
        ArrayList<c5.b_2> lineObjects = new ArrayList<>();
        for (String line : lines) {
            lineObjects.add(new c5.b_2(line, null));
        }
        String text = String.join("\n", lines);
        blocks.add(new c5.c_2(text, lineObjects));
        return new c5.d_2(text, blocks);
    }
}
