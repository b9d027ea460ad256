// Stand-in for kotlin.collections.builders.ListBuilder (see lists.ItemList).
package builders;

public class ItemList<E> extends model.ItemList<E> {
    public ItemList() {
    }
}
