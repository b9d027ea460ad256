// Stand-in for OkHttp's okhttp3.ResponseBody (string, contentLength) and its okio BufferedSource (source().inputStream()).
package http;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class HttpBody implements Closeable {
    private final InputStream stream;
    private final long length;
    private final String contentType;

    public HttpBody(InputStream stream, long length, String contentType) {
        this.stream = stream;
        this.length = length;
        this.contentType = contentType;
    }

    /** The Content-Length the server sent, or -1 when unknown. */
    public long contentLength() {
        return length;
    }

    /** The body as a source; its {@link #inputStream()} streams the bytes. */
    public HttpBody source() {
        return this;
    }

    public InputStream inputStream() {
        return stream;
    }

    /** Reads the whole body as text (the content type's charset, else UTF-8) and closes it. */
    public String string() throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = stream.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
            }
            // No byte-order mark is read; OkHttp's string() lets a leading UTF-8, UTF-16 or UTF-32
            // mark choose the charset and drops it.
            return out.toString(charset().name());
        } finally {
            close();
        }
    }

    private Charset charset() {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                    try {
                        return Charset.forName(p.substring(8).replace("\"", "").trim());
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    @Override
    public void close() {
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
