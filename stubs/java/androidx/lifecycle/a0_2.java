// Stand-in for androidx.lifecycle.MutableLiveData (CameraX's torch state).
package androidx.lifecycle;

public final class a0_2 {
    public volatile Object value;
}
