// Stand-in for OkHttp's okhttp3.Request.Builder (scrambled names: g = url, f = method, a = build).
package a4;

public final class xb extends common.RequestBuilder {
    public xb g(String url) {
        url(url);
        return this;
    }

    public xb f(String method, ed body) {
        method(method, body);
        return this;
    }

    public o.v0_2 a() {
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        return new o.v0_2(url, method, headers, body);
    }
}
