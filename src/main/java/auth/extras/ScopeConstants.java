/*
 * Static holder that exposes one shared pair object, created once when the class loads.
 */
package auth.extras;

import auth.ViewPair;

import com.google.android.gms.common.api.Scope;

public abstract class ScopeConstants {
    public static final ViewPair defaultScope = new ViewPair(2);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
