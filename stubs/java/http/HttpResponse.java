// Stand-in for OkHttp's okhttp3.Response: status code, body, isSuccessful, close.
package http;

import java.io.Closeable;
import java.net.HttpURLConnection;

public class HttpResponse implements Closeable {
    public final int code;
    public final HttpBody body;
    private final HttpURLConnection connection;

    public HttpResponse(HttpURLConnection connection, int code, HttpBody body) {
        this.connection = connection;
        this.code = code;
        this.body = body;
    }

    /** True for 2xx codes. */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    @Override
    public void close() {
        // A null body is skipped; OkHttp's close() throws IllegalStateException then.
        if (body != null) {
            body.close();
        }
        connection.disconnect();
    }
}
