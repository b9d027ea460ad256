// Stand-in for a shaded Guava RegularImmutableList (O = the empty list): the first `size` entries of an array.
package y3;

public final class z_2 extends u_2 {
    public static final z_2 O = new z_2(new Object[0], 0);

    private final Object[] array;
    private final int size;

    public z_2(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }
}
