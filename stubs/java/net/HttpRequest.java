// Stand-in for OkHttp's okhttp3.Request: url, method, headers and an optional body.
package net;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
    public final String url;
    public final String method;
    public final Map<String, String> headers;
    public final a4.ed body;

    public HttpRequest(String url, String method, Map<String, String> headers, a4.ed body) {
        this.url = url;
        this.method = method;
        // One value per name, case-sensitive, unlike OkHttp's Headers.
        this.headers = new LinkedHashMap<>(headers);
        this.body = body;
    }
}
