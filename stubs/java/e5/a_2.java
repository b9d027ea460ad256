// Stand-in for ML Kit's Latin text detector. No served package reads text from pixels, so it reports the lines
// handed to zzn.setTextLines (one block, boxes unknown) and no text otherwise.
package e5;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public final f5.a_2 options;

    public a_2(f5.a_2 options) {
        this.options = options;
    }

    public Text detect(InputImage image, List<String> lines) {
        List<Text.TextBlock> blocks = new ArrayList<>();
        if (lines.isEmpty()) {
            return new Text("", blocks);
        }
        ArrayList<Text.Line> lineObjects = new ArrayList<>();
        for (String line : lines) {
            lineObjects.add(new Text.Line(line, null));
        }
        String text = String.join("\n", lines);
        blocks.add(new Text.TextBlock(text, lineObjects));
        return new Text(text, blocks);
    }
}
