// Stand-in for com.google.android.gms.auth.api.identity.AuthorizationResult: an access token for the granted
// scopes, or a pending intent when the user still has to grant access.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

public final class AuthorizationResult {
    private final String accessToken;
    private final PendingIntent pendingIntent;

    public AuthorizationResult(String accessToken, PendingIntent pendingIntent) {
        this.accessToken = accessToken;
        this.pendingIntent = pendingIntent;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
