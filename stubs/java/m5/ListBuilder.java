// Stand-in for kotlin.collections.builders.ListBuilder (see lists.ItemList).
package m5;

public class ListBuilder<E> extends ItemList<E> {
    public ListBuilder() {
    }
}
