// Stand-in for OkHttp's okhttp3.internal.connection.RealCall (the scrambled name: c() = execute()); host mapping as in calls.HttpCall.
package r6;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class h_2 extends calls.HttpCall {
    public h_2(n6.p_2 client, o.v0_2 request) {
        super(client, request);
    }

    public n6.u_2 c() throws IOException {
        HttpURLConnection connection = send();
        int code = connection.getResponseCode();
        return new n6.u_2(connection, code, new n6.w_2(responseStream(connection), connection.getContentLengthLong(), connection.getContentType()));
    }
}
