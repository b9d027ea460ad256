// Stand-in for CameraX's GL-thread executor of its surface processors (camera internals).
package camerabase;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class CameraId implements Executor {
    public Handler handler;

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
