// Stand-in for the Thread subclass inside kotlin.concurrent.ThreadsKt.thread: run() calls block.invoke().
package o5;

import kotlin.jvm.functions.Function0;

public class a_2 extends Thread {
    private final Function0<?> block;

    public a_2(Function0<?> block) {
        this.block = block;
    }

    @Override
    public void run() {
        this.block.invoke();
    }
}
