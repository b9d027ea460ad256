// Stand-in for Camera2CameraControlImpl's set of pending capture-result listeners.
package camera2;

import java.util.HashSet;
import java.util.Set;

public final class MetadataHolder {
    public final Set pending = new HashSet();
}
