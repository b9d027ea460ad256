// Stand-in for com.google.android.gms.common.api.Api.ApiOptions.Optional: marker of a client's options.
package client;

public interface ClientOptions {
}
