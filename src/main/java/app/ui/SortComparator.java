/*
 * Orders elements in one of two ways chosen by mode. Mode 0 sorts LabelValue objects by value,
 * largest first, by swapping the arguments to compareValues. Any other mode sorts Pairs
 * alphabetically by their String first element, ignoring case by lowercasing with Locale.ROOT.
 */
package app.ui;

import java.util.Comparator;
import java.util.Locale;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Comparator whose mode selects the ordering:
 * 0 compares LabelValue values in reverse order,
 * other modes compare the lowercased first element of pairs.
 */
public final class SortComparator implements Comparator {

    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object elem1, Object elem2) {
        int result;

        switch (this.mode) {
            case 0: {
                LabelValue item1 = (LabelValue) elem1;
                LabelValue item2 = (LabelValue) elem2;
                // compareValues ranks null below any value, so with the arguments swapped, null
                // values sort last. For example, values 3, null and 7 sort as 7, 3, null.
                result = ComparisonsKt.compareValues(item2.value, item1.value);
                return result;
            }
            default: {
                Pair pair1 = (Pair) elem1;
                String key1 = (String) pair1.getFirst();
                // Locale.ROOT keeps lowercasing the same on every device locale, including Turkish
                // dotted and dotless I. Keys such as "Apple" and "apple" compare equal, and a
                // stable sort keeps their input order.
                String lowerKey1 = key1.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerKey1, "toLowerCase(...)");
                Pair pair2 = (Pair) elem2;
                String key2 = (String) pair2.getFirst();
                String lowerKey2 = key2.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerKey2, "toLowerCase(...)");
                result = ComparisonsKt.compareValues(lowerKey1, lowerKey2);
                return result;
            }
        }
    }
}
