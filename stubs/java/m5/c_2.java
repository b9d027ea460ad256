// Stand-in for kotlin.collections.builders.ListBuilder (R8 name m5.c_2; the class every factory creates, see lists.ItemList).
package m5;

public final class c_2<E> extends ListBuilder<E> {
    public c_2() {
    }
}
