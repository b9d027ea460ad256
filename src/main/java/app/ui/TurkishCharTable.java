/*
 * Holds one immutable lookup from single characters to replacement strings; most entries yield one
 * ASCII character, but the lira sign expands to two, so output can be longer than input.
 */
package app.ui;

import kotlin.Pair;
import kotlin.collections.MapsKt;

// Maps Turkish letters and typographic symbols to plain ASCII replacements.
public abstract class TurkishCharTable {
    /**
     * Typed as Object, so callers cast it to a Map before lookup; keys are boxed Characters, and a
     * character without an entry gets null from get.
     */
    public static final Object transliterationMap = MapsKt.mapOf(new Pair[]{
            new Pair('ğ', "g"),
            new Pair('Ğ', "G"),
            new Pair('ü', "u"),
            new Pair('Ü', "U"),
            new Pair('ş', "s"),
            new Pair('Ş', "S"),
            new Pair('ı', "i"),
            new Pair('İ', "I"),
            new Pair('ö', "o"),
            new Pair('Ö', "O"),
            new Pair('ç', "c"),
            new Pair('Ç', "C"),
            new Pair('₺', "TL"),
            new Pair('×', "x"),
            new Pair('−', "-"),
            new Pair('–', "-"),
            new Pair('—', "-"),
            new Pair('’', "'"),
            new Pair('‘', "'"),
            new Pair('“', "\""),
            new Pair('”', "\""),
            new Pair('·', "-"),
            new Pair('•', "*"),
            new Pair('â', "a"),
            new Pair('î', "i"),
            new Pair('û', "u")
    });
}
