// Stand-in for com.google.android.gms.auth.api.identity.AuthorizationResult: an access token for the granted
// scopes, or a pendingIntent when the user still has to grant access.
package identity;

import android.app.PendingIntent;

import java.util.List;

public final class AuthResult {
    public final String accessToken;
    public final List grantedScopes;
    public final PendingIntent pendingIntent;

    public AuthResult(String accessToken, List grantedScopes, PendingIntent pendingIntent) {
        this.accessToken = accessToken;
        this.grantedScopes = grantedScopes;
        this.pendingIntent = pendingIntent;
    }
}
