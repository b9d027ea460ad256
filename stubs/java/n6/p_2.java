// Stand-in for OkHttp's okhttp3.OkHttpClient (the scrambled name; http.UpdateCache is the same client).
package n6;

public final class p_2 extends http.UpdateCache {
    public p_2(o_2 builder) {
        super(builder.r, builder.s);
    }
}
