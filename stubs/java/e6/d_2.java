// Stand-in for the groupValues list of kotlin.text.MatcherMatchResult (R8 name e6.d_2): group i, "" for a group that took no part.
package e6;

import java.util.AbstractList;
import java.util.regex.Matcher;

public final class d_2 extends AbstractList<String> {
    private final Matcher matcher;

    public d_2(Matcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public String get(int index) {
        String group = this.matcher.group(index);
        return group != null ? group : "";
    }

    @Override
    public int size() {
        return this.matcher.groupCount() + 1;
    }
}
