// Stand-in for kotlin.collections.builders.ListBuilder (see lists.ItemList).
package model;

public class ItemList<E> extends lists.ItemList<E> {
    public ItemList() {
    }
}
