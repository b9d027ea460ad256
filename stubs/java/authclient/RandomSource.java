// Stand-in for the shared random source Play services' Identity client uses for session ids.
package authclient;

import java.security.SecureRandom;

public final class RandomSource {
    public static final SecureRandom RANDOM = new SecureRandom();

    private RandomSource() {}
}
