// Stand-in for OkHttp's okhttp3.OkHttpClient: holds the connect and read timeouts that calls.HttpCall applies.
package http;

public class UpdateCache {
    // OkHttp's defaults: 10 s connect, 10 s read.
    public final int connectTimeoutMs;
    public final int readTimeoutMs;

    public UpdateCache(int connectTimeoutMs, int readTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
    }
}
