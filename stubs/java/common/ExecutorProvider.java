// Stand-in for androidx.camera.core.impl.utils.executor.CameraXExecutors.directExecutor().
package common;

import executor.InlineExecutor;

public final class ExecutorProvider {
    public static InlineExecutor directExecutor() {
        return InlineExecutor.INSTANCE;
    }
}
