// Stand-in for com.google.android.gms.common.api.GoogleApi.Settings (DEFAULT = DEFAULT_SETTINGS).
package client;

public final class ClientSettings {
    public static final ClientSettings DEFAULT = new ClientSettings();

    private ClientSettings() {}
}
