// Stand-in for OkHttp's okhttp3.OkHttpClient.Builder: connect (r) and read (s) timeouts in milliseconds.
package n6;

public final class o_2 {
    public int r = 10000;
    public int s = 10000;
}
