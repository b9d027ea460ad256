// Stand-in for com.google.android.gms.tasks.Continuation (Play services Tasks): maps a finished task to a value.
package com.google.android.gms.tasks;

public interface Continuation {
    Object then(Task task) throws Exception;
}
