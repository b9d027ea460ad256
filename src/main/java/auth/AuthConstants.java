/*
 * Holds one shared Api descriptor for sign-in, built once when the class loads from a fixed
 * options key and callback helper.
 */
package auth;

import core.Api;

import keys.ClientKey;

public abstract class AuthConstants {
    public static final Api GOOGLE_SIGN_IN_API;

    static {
        ClientKey options = new ClientKey(6);
        ViewPair callbacks = new ViewPair(1);
        GOOGLE_SIGN_IN_API = new Api("Auth.GOOGLE_SIGN_IN_API", callbacks, options);
    }
}
