// Stand-in for the Thread subclass inside kotlin.concurrent.ThreadsKt.thread: run() calls block.invoke().
package o5;

import kotlin.jvm.functions.Function0;

public final class WorkerThread extends a_2 {
    public WorkerThread(Function0<?> block) {
        super(block);
    }
}
