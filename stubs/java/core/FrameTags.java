// Stand-in for CameraX's TagBundle (key/value tags of a capture).
package core;

import java.util.HashMap;
import java.util.Map;

public final class FrameTags {
    public final Map<String, Object> tags = new HashMap<>();
}
