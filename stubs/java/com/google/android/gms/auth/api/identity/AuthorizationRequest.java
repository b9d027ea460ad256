// Stand-in for com.google.android.gms.auth.api.identity.AuthorizationRequest (its full constructor): the scopes
// asked for and the optional sign-in details.
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.os.Bundle;

import java.util.List;

public final class AuthorizationRequest {
    public final List requestedScopes;
    public final String serverClientId;
    public final boolean requestOfflineAccess;
    public final boolean forceCodeForRefreshToken;
    public final Account account;
    public final String hostedDomain;
    public final String sessionId;
    public final boolean optOutIncludingGrantedScopes;
    public final Bundle resourceParameters;

    public AuthorizationRequest(List requestedScopes, String serverClientId, boolean requestOfflineAccess,
                                boolean forceCodeForRefreshToken, Account account, String hostedDomain,
                                String sessionId, boolean optOutIncludingGrantedScopes, Bundle resourceParameters) {
        // No check here; Play services rejects a null or empty scope list in this constructor.
        this.requestedScopes = requestedScopes;
        this.serverClientId = serverClientId;
        this.requestOfflineAccess = requestOfflineAccess;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.account = account;
        this.hostedDomain = hostedDomain;
        this.sessionId = sessionId;
        this.optOutIncludingGrantedScopes = optOutIncludingGrantedScopes;
        this.resourceParameters = resourceParameters;
    }
}
