// Stand-in for the listener queue inside Play services' Task implementation (com.google.android.gms.tasks.zzw's
// queue): completion listeners wait here until the task is complete, then each runs once (m = add).
package com.google.android.gms.tasks;

import java.util.ArrayDeque;

public final class ListenerQueue {
    private final ArrayDeque<e4.c_2> pending = new ArrayDeque<>();

    public void m(e4.c_2 listener) {
        synchronized (pending) {
            pending.add(listener);
        }
    }

    /** Runs and removes every queued listener (called once the task is complete). */
    public void flush(e4.l_2 task) {
        while (true) {
            e4.c_2 next;
            synchronized (pending) {
                next = pending.poll();
            }
            if (next == null) {
                return;
            }
            next.c(task);
        }
    }
}
