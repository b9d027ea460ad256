// Stand-in for com.google.android.gms.common.api.Api.ClientKey (the int marks which API's key it is).
package keys;

public final class ClientKey {
    public final int kind;

    public ClientKey(int kind) {
        this.kind = kind;
    }
}
