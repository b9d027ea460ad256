// Stand-in for OkHttp's okhttp3.ResponseBody (the scrambled name; n() = string()).
package n6;

import java.io.IOException;
import java.io.InputStream;

public final class w_2 extends http.HttpBody {
    public w_2(InputStream stream, long length, String contentType) {
        super(stream, length, contentType);
    }

    public String n() throws IOException {
        return string();
    }
}
