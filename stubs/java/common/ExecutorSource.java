// Stand-in for androidx.camera.core.impl.utils.executor.CameraXExecutors.directExecutor() (another name).
package common;

import java.util.concurrent.Executor;

public final class ExecutorSource {
    public static Executor get() {
        return executor.InlineExecutor.INSTANCE;
    }
}
