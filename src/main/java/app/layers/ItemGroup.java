/*
 * Named group whose items sit in a list the group creates itself. Items are either mapped from a
 * data object or copied from a given list, so the caller's list is never the one stored.
 */
package app.layers;

import internal.ItemGroupData;
import internal.ItemList;
import internal.ListTransforms;

import java.util.ArrayList;

public final class ItemGroup {
    public final String name;
    public final ArrayList items = new ArrayList();

    public ItemGroup(ItemGroupData data) {
        this.name = data.name;
        this.items.addAll(ListTransforms.map(data.items, new mapping.ItemMapper(3)));
    }

    public ItemGroup(String identifier, ItemList items) {
        this.items.addAll(items);
        this.name = identifier;
    }
}
