// Stand-in for OkHttp's okhttp3.RequestBody: RequestBody.create(String, MediaType) as UTF-8 bytes.
package a4;

import java.nio.charset.StandardCharsets;

public final class ed {
    public final byte[] bytes;
    public final n6.n_2 contentType;

    public ed(byte[] bytes, n6.n_2 contentType) {
        this.bytes = bytes;
        this.contentType = contentType;
    }

    public static ed a(String content, n6.n_2 contentType) {
        // This always encodes as UTF-8; OkHttp honours the type's charset.
        return new ed(content.getBytes(StandardCharsets.UTF_8), contentType);
    }
}
