// Stand-in for ML Kit's parcel form of a text block or line (text, box, corner points, language, child elements).
package internal;

import android.graphics.Rect;

import java.util.List;

public final class CompositionData {
    public String layerType;
    public Rect frame;
    public List assetRefs;
    public String imageKey;
    public List elements;
}
