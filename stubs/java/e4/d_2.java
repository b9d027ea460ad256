// Stand-in for com.google.android.gms.tasks.OnFailureListener (x = onFailure).
package e4;

public interface d_2 {
    void x(Exception exception);
}
