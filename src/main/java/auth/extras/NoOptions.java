/*
 * Stateless options singleton. Any NoOptions equals any other NoOptions, and all of them share one
 * constant hash from a fixed array, so instances can stand in for each other as map keys.
 */
package auth.extras;

import com.google.android.gms.common.internal.Objects;
import java.util.Arrays;

public final class NoOptions implements client.ClientOptions {
    public static final NoOptions INSTANCE = new NoOptions();

    @Override
    public final boolean equals(Object o) {
        return o == this || (o instanceof NoOptions && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }
}
