// Stand-in for the listener queue inside Play services' Task implementation (com.google.android.gms.tasks.zzw's
// queue): completion listeners wait here until the task is complete, then each runs once.
package com.google.android.gms.tasks;

import java.util.ArrayDeque;

public final class ListenerQueue {
    private final ArrayDeque<OnCompleteListener> pending = new ArrayDeque<>();

    public void add(OnCompleteListener listener) {
        synchronized (pending) {
            pending.add(listener);
        }
    }

    /** Runs and removes every queued listener (called once the task is complete). */
    public void flush(Task task) {
        while (true) {
            OnCompleteListener next;
            synchronized (pending) {
                next = pending.poll();
            }
            if (next == null) {
                return;
            }
            next.onComplete(task);
        }
    }
}
