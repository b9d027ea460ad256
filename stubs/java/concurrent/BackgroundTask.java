// Stand-in for the Thread subclass inside kotlin.concurrent.ThreadsKt.thread: run() calls block.invoke() (the licence screen starts it).
package concurrent;

import kotlin.jvm.functions.Function0;

public final class BackgroundTask extends Thread {
    private final Function0<?> block;

    public BackgroundTask(Function0<?> block) {
        this.block = block;
    }

    @Override
    public void run() {
        this.block.invoke();
    }
}
