// Stand-in for ML Kit's com.google.mlkit.common.sdkinternal.LazyInstanceMap: one instance per key, made on first
// use (b = get).
package com.google.mlkit.common.sdkinternal;

import java.util.HashMap;
import java.util.function.Function;

public final class LazyInstanceMap {
    private final HashMap<Object, Object> instances = new HashMap<>();
    private final Function<Object, Object> factory;

    public LazyInstanceMap(Function<Object, Object> factory) {
        this.factory = factory;
    }

    public Object b(Object key) {
        synchronized (instances) {
            Object value = instances.get(key);
            if (value == null) {
                value = factory.apply(key);
                instances.put(key, value);
            }
            return value;
        }
    }
}
