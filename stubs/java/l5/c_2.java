// Stand-in for kotlin.collections.AbstractCollection (R8 name l5.c_2; type only).
package l5;

public abstract class c_2<E> extends kotlin.collections.AbstractCollection<E> {
}
