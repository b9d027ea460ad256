// Stand-in for kotlin.collections.builders.ListBuilder.Itr (a ListIterator); m5.a_2 extends it.
package lists;

import java.util.ListIterator;

public class ItemListIterator<E> implements ListIterator<E> {
    private final ListIterator<E> delegate;

    public ItemListIterator(ListIterator<E> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public E next() {
        return this.delegate.next();
    }

    @Override
    public boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    @Override
    public E previous() {
        return this.delegate.previous();
    }

    @Override
    public int nextIndex() {
        return this.delegate.nextIndex();
    }

    @Override
    public int previousIndex() {
        return this.delegate.previousIndex();
    }

    @Override
    public void remove() {
        this.delegate.remove();
    }

    @Override
    public void set(E element) {
        this.delegate.set(element);
    }

    @Override
    public void add(E element) {
        this.delegate.add(element);
    }
}
