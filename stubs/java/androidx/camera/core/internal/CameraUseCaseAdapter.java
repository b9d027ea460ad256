// Stand-in for androidx.camera.core.internal.CameraUseCaseAdapter: the bound camera's use cases and its camera
// control (Z).
package androidx.camera.core.internal;

import java.util.ArrayList;
import java.util.List;

import androidx.camera.core.UseCase;

public final class CameraUseCaseAdapter {
    public final x.n1_2 Z = new x.n1_2();
    public final List<UseCase> useCases = new ArrayList<>();
}
