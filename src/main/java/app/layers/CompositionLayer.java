/*
 * Layer entry that carries a list of child elements next to the base fields. One constructor
 * builds that list by mapping the data object's elements, and the other stores a list it is given.
 * Both pass null as the base's last argument.
 */
package app.layers;

import internal.CompositionData;
import internal.ListTransforms;

import android.graphics.Rect;

import work.BaseEntry;

import java.util.AbstractList;
import java.util.List;

public final class CompositionLayer extends BaseEntry {
    public final AbstractList elements;

    public CompositionLayer(CompositionData data) {
        super(data.layerType, data.frame, data.assetRefs, data.imageKey, null);
        this.elements = ListTransforms.map(data.elements, new scanning.ScanCallable(4));
    }

    public CompositionLayer(String layerType, Rect frame, List assetRefs, String imageKey, AbstractList elements) {
        super(layerType, frame, assetRefs, imageKey, null);
        this.elements = elements;
    }
}
