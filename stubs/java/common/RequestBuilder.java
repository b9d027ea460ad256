// Stand-in for OkHttp's okhttp3.Request.Builder: url, method with body, headers, build.
package common;

import java.util.LinkedHashMap;
import java.util.Map;

import net.HttpRequest;

public class RequestBuilder {
    protected String url;
    protected String method = "GET";
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected a4.ed body;

    public RequestBuilder url(String url) {
        if (url == null) {
            throw new NullPointerException("url == null");
        }
        // Not parsed or checked; OkHttp rejects a malformed URL here.
        this.url = url;
        return this;
    }

    public RequestBuilder header(String name, String value) {
        // Case-sensitive here; OkHttp replaces same-named headers whatever their case.
        headers.put(name, value);
        return this;
    }

    public RequestBuilder method(String method, a4.ed body) {
        if (method == null || method.isEmpty()) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
        if (body != null && (method.equals("GET") || method.equals("HEAD"))) {
            throw new IllegalArgumentException("method " + method + " must not have a request body.");
        }
        if (body == null && (method.equals("POST") || method.equals("PUT") || method.equals("PATCH"))) {
            throw new IllegalArgumentException("method " + method + " must have a request body.");
        }
        this.method = method;
        this.body = body;
        return this;
    }

    public HttpRequest build() {
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        return new HttpRequest(url, method, headers, body);
    }
}
