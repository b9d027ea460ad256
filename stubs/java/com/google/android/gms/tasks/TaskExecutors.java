// Stand-in for com.google.android.gms.tasks.TaskExecutors.
package com.google.android.gms.tasks;

public final class TaskExecutors {
    public static final z.d_2 MAIN_THREAD = new z.d_2();
}
