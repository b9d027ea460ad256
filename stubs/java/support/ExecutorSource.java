// Stand-in for androidx.camera.core.impl.utils.executor.CameraXExecutors.directExecutor() (another name).
package support;

import java.util.concurrent.Executor;

public final class ExecutorSource {
    public static Executor direct() {
        return executor.InlineExecutor.INSTANCE;
    }
}
