// Stand-in for OkHttp's okhttp3.Request (the scrambled name; net.HttpRequest is the same request).
package o;

import java.util.Map;

public final class v0_2 extends net.HttpRequest {
    public v0_2(String url, String method, Map<String, String> headers, a4.ed body) {
        super(url, method, headers, body);
    }
}
