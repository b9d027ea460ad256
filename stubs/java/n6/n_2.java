// Stand-in for OkHttp's okhttp3.MediaType: a parsed content type ("type/subtype; charset=...").
package n6;

import java.util.regex.Pattern;

public final class n_2 {
    // OkHttp's type/subtype pattern.
    public static final Pattern c = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");

    public final String value;

    public n_2(String value) {
        // Checks only type/subtype; OkHttp also rejects malformed parameters.
        if (!c.matcher(value).lookingAt()) {
            throw new IllegalArgumentException("No subtype found for: \"" + value + '"');
        }
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
