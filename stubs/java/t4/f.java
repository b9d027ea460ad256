// Stand-in for ML Kit's com.google.mlkit.common.sdkinternal.MlKitContext (c() = getInstance(), a(Class) = get):
// hands out the barcode (z4.b_2) and text (e5.h_2) components.
package t4;

import java.util.HashMap;

public final class f {
    private static final f INSTANCE = new f();
    private final HashMap<Class<?>, Object> components = new HashMap<>();

    public static f c() {
        return INSTANCE;
    }

    public synchronized Object a(Class<?> type) {
        Object component = components.get(type);
        if (component == null) {
            if (type == z4.b_2.class) {
                component = new z4.b_2();
            } else if (type == e5.h_2.class) {
                component = new e5.h_2();
            } else {
                throw new IllegalArgumentException("No ML Kit component for " + type.getName());
            }
            components.put(type, component);
        }
        return component;
    }
}
