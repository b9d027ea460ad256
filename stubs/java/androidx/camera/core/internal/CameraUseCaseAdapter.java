// Stand-in for androidx.camera.core.internal.CameraUseCaseAdapter: the bound camera's use cases and its camera
// control.
package androidx.camera.core.internal;

import androidx.camera.core.CameraControl;

import java.util.ArrayList;
import java.util.List;

import androidx.camera.core.UseCase;

public final class CameraUseCaseAdapter {
    public final CameraControl cameraControl = new CameraControl();
    public final List<UseCase> useCases = new ArrayList<>();
}
