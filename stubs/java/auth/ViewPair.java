// Stand-in for com.google.android.gms.common.api.Api.AbstractClientBuilder (merged kinds; no app caller).
package auth;

public final class ViewPair {
    public final int kind;

    public ViewPair(int kind) {
        this.kind = kind;
    }
}
