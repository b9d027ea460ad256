// Stand-in for the Thread subclass inside kotlin.concurrent.ThreadsKt.thread: run() calls block.invoke().
package concurrent;

import kotlin.jvm.functions.Function0;

public final class BackgroundTask extends o5.a_2 {
    public BackgroundTask(Function0<?> block) {
        super(block);
    }
}
