// Stand-in for OkHttp's okhttp3.internal.connection.RealCall (client.newCall(request).execute()), sent with
// java.net.HttpURLConnection. The system property tamir.hosts ("service.example=127.0.0.1:8701,updates.example=
// 127.0.0.1:8702") points a URL's host at a local address over plain http; without it nothing is mapped.
package calls;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

import http.HttpBody;
import http.HttpResponse;
import http.UpdateCache;
import net.HttpRequest;

public class HttpCall {
    public static final String HOSTS_PROPERTY = "tamir.hosts";

    private final UpdateCache client;
    private final HttpRequest request;

    public HttpCall(UpdateCache client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    public HttpResponse execute() throws IOException {
        // No once-only check, unlike OkHttp, whose execute throws IllegalStateException when the
        // same call is executed a second time.
        HttpURLConnection connection = send();
        int code = connection.getResponseCode();
        return new HttpResponse(connection, code, new HttpBody(responseStream(connection), connection.getContentLengthLong(), connection.getContentType()));
    }

    /** Opens the connection, sends method, headers and body, and returns it once the request is written. */
    protected final HttpURLConnection send() throws IOException {
        // Unlike OkHttp, the URL is first rewritten by mapUrl from the tamir.hosts property, so a
        // mapped host is reached over plain http at the local address.
        URL url = mapUrl(new URL(request.url));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(client.connectTimeoutMs);
        connection.setReadTimeout(client.readTimeoutMs);
        connection.setRequestMethod(request.method);
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (request.body != null) {
            if (request.body.contentType != null) {
                connection.setRequestProperty("Content-Type", request.body.contentType.toString());
            }
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(request.body.bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.body.bytes);
            }
        }
        return connection;
    }

    /** The body stream: the error stream for 4xx/5xx answers (empty when there is none). */
    protected static InputStream responseStream(HttpURLConnection connection) throws IOException {
        if (connection.getResponseCode() >= 400) {
            InputStream error = connection.getErrorStream();
            return error != null ? error : new ByteArrayInputStream(new byte[0]);
        }
        return connection.getInputStream();
    }

    /** Applies tamir.hosts: a mapped host gets the local host:port and plain http; path and query stay. */
    public static URL mapUrl(URL url) throws IOException {
        String hosts = System.getProperty(HOSTS_PROPERTY);
        if (hosts == null || hosts.trim().isEmpty()) {
            return url;
        }
        for (String entry : hosts.split(",")) {
            int eq = entry.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String name = entry.substring(0, eq).trim();
            if (!name.toLowerCase(Locale.ROOT).equals(url.getHost().toLowerCase(Locale.ROOT))) {
                continue;
            }
            String target = entry.substring(eq + 1).trim();
            int colon = target.lastIndexOf(':');
            String host = colon > 0 ? target.substring(0, colon) : target;
            int port = colon > 0 ? Integer.parseInt(target.substring(colon + 1).trim()) : -1;
            return new URL("http", host, port, url.getFile());
        }
        return url;
    }
}
