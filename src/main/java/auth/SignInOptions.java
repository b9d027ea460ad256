/*
 * Immutable sign-in options value built from a builder's boxed fields. A shared DEFAULT is created
 * once, with forceCode false and no account name. Equality and hashing both cover forceCode and
 * accountName, so two instances built from equal builder values compare equal and hash alike.
 */
package auth;

import com.google.android.gms.common.internal.Objects;
import java.util.Arrays;

import core.OptionsBuilder;

public final class SignInOptions implements client.ClientOptions {
    public static final SignInOptions DEFAULT;

    public final boolean forceCode;

    /** Hesap adi; null olabilir. */
    public final String accountName;

    static {
        OptionsBuilder builder = new OptionsBuilder(3);
        builder.forceCode = Boolean.FALSE;
        DEFAULT = new SignInOptions(builder);
    }

    public SignInOptions(OptionsBuilder builder) {
        // Unboxing throws NullPointerException if the builder's forceCode was never set; the
        // static DEFAULT avoids that by setting it to FALSE before building.
        forceCode = (Boolean) builder.forceCode;
        accountName = (String) builder.accountName;
    }

    @Override public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SignInOptions)) return false;
        SignInOptions other = (SignInOptions) o;
        return Objects.equal(null, null)
                && forceCode == other.forceCode
                && Objects.equal(accountName, other.accountName);
    }

    @Override public final int hashCode() {
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(forceCode), accountName});
    }
}
