// Stand-in for kotlin.collections.builders.ListBuilder.Itr (R8 name m5.a_2; see lists.ItemListIterator).
package m5;

import java.util.ListIterator;

public final class a_2<E> extends lists.ItemListIterator<E> {
    public a_2(ListIterator<E> delegate) {
        super(delegate);
    }
}
