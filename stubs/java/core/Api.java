// Stand-in for com.google.android.gms.common.api.Api: a named Play services API with its client builder and key.
package core;

public final class Api {
    public final String name;
    public final Object clientBuilder;
    public final Object clientKey;

    public Api(String name, Object clientBuilder, Object clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }
}
