// Stand-in for kotlin.collections.builders.ListBuilder (see lists.ItemList).
package m5;

public class ItemList<E> extends builders.ItemList<E> {
    public ItemList() {
    }
}
