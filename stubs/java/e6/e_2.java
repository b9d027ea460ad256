// Stand-in for kotlin.text.Regex (R8 name e6.e_2): field L = the java.util.regex.Pattern, a(regex, input) = regex.find(input, 0).
package e6;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class e_2 {
    public final Pattern L;

    public e_2(String pattern) {
        this.L = Pattern.compile(pattern);
    }

    /** find(input, startIndex = 0): the first match, or null. */
    public static k2.e_2 a(e_2 regex, CharSequence input) {
        Matcher matcher = regex.L.matcher(input);
        return matcher.find(0) ? new k2.e_2(matcher, input) : null;
    }
}
