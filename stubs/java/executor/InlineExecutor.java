// Stand-in for CameraX's direct executor (androidx.camera.core.impl.utils.executor.DirectExecutor).
package executor;

import java.util.concurrent.Executor;

public final class InlineExecutor implements Executor {
    public static final InlineExecutor INSTANCE = new InlineExecutor();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
