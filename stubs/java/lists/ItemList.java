// Stand-in for kotlin.collections.builders.ListBuilder (the list of CollectionsKt.createListBuilder/build), on java.util.ArrayList.
// One class chain for its names: lists.ItemList <- model.ItemList <- builders.ItemList <- m5.ItemList <- m5.ListBuilder <- m5.c_2.
package lists;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.RandomAccess;

public class ItemList<E> extends AbstractList<E> implements RandomAccess {
    private final ArrayList<E> items = new ArrayList<>();
    private boolean readOnly;

    /** ListBuilder.length: the number of elements. */
    public int L;

    public ItemList() {
    }

    /** build(): the list becomes read-only and is returned. */
    public final ItemList<E> markReadOnly() {
        this.readOnly = true;
        return this;
    }

    private void checkWritable() {
        if (this.readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public E get(int index) {
        return this.items.get(index);
    }

    @Override
    public int size() {
        return this.items.size();
    }

    @Override
    public void add(int index, E element) {
        checkWritable();
        this.items.add(index, element);
        this.L = this.items.size();
        this.modCount++;
    }

    @Override
    public E set(int index, E element) {
        checkWritable();
        return this.items.set(index, element);
    }

    @Override
    public E remove(int index) {
        checkWritable();
        E removed = this.items.remove(index);
        this.L = this.items.size();
        this.modCount++;
        return removed;
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return new m5.a_2<>(super.listIterator(index));
    }
}
