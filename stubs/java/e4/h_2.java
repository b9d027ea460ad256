// Stand-in for com.google.android.gms.tasks.TaskExecutors (a = MAIN_THREAD).
package e4;

public final class h_2 {
    public static final z.d_2 a = new z.d_2();
}
