// Stand-in for OkHttp's okhttp3.Response (the scrambled name: N = code, Q = body, d() = isSuccessful()).
package n6;

import java.net.HttpURLConnection;

public final class u_2 extends http.HttpResponse {
    public final int N;
    public final w_2 Q;

    public u_2(HttpURLConnection connection, int code, w_2 body) {
        super(connection, code, body);
        this.N = code;
        this.Q = body;
    }

    public boolean d() {
        return isSuccessful();
    }
}
