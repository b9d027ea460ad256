// Stand-in for Camera2CameraControlImpl's capture-callback set (callbacks and their executors).
package preview;

import android.util.ArrayMap;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CallbackRegistry {
    public final Set callbacks = new HashSet();
    public final Map executors = new ArrayMap();
}
