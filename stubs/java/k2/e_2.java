// Stand-in for kotlin.text.MatcherMatchResult (R8 name k2.e_2): field L = the Matcher, v() = groupValues.
package k2;

import java.util.regex.Matcher;

public final class e_2 {
    public final Matcher L;

    public e_2(Matcher matcher, CharSequence input) {
        this.L = matcher;
    }

    /** groupValues */
    public e6.d_2 v() {
        return new e6.d_2(this.L);
    }
}
