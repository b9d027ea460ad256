// Stand-in for ML Kit's internal background executor used for usage logging (runs the task in place).
package t4;

import java.util.concurrent.Executor;

public enum k_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
