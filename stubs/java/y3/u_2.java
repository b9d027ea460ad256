// Stand-in for a shaded Guava ImmutableList (Play services / ML Kit artifact), reached only from EscPosPrinter's
// unused builder methods: an unmodifiable list.
package y3;

import java.util.AbstractList;

public abstract class u_2 extends AbstractList {
}
