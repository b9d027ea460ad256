// Stand-in for a shaded Guava ImmutableList holder of the empty list (L), read but not used by EscPosPrinter.
package y3;

public final class w_2 {
    public static final u_2 L = z_2.O;

    private w_2() {}
}
