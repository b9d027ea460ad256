// Stand-in for Play services' AuthorizationClient (Identity.getAuthorizationClient(ctx)): a plain sign-in stand-in
// that grants the requested scopes with no UI. authorize() returns a completed Task whose AuthResult holds an
// access token made at run time ("token-" + a random UUID) and no pendingIntent.
package authclient;

import android.content.Context;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;

import java.util.UUID;

import client.ClientSettings;
import core.Api;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import identity.SessionOptions;

public final class DriveAuthClient {
    public static final Api API = new Api("Auth.Api.Identity.Authorization.API", null, null);

    public final Context context;
    public final Api api;
    public final SessionOptions options;
    public final ClientSettings settings;

    public DriveAuthClient(Context context, Api api, SessionOptions options, ClientSettings settings) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }

    public com.google.android.gms.tasks.Task authorize(AuthorizationRequest request) {
        com.google.android.gms.tasks.Task task = new com.google.android.gms.tasks.Task();
        // Grants at once with a random token and no pendingIntent; Play services may instead
        // return a pendingIntent for the user to grant access.
        task.setResult(new AuthorizationResult("token-" + UUID.randomUUID(), null));
        return task;
    }
}
