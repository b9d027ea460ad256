// Stand-in for com.google.android.gms.tasks.OnCompleteListener (c = onComplete).
package e4;

public interface c_2 {
    void c(l_2 task);
}
