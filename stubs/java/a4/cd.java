// Stand-in for OkHttp's okhttp3.MediaType.Companion.get(String) (MediaType.get).
package a4;

public final class cd {
    public static n6.n_2 a(String contentType) {
        return new n6.n_2(contentType);
    }
}
