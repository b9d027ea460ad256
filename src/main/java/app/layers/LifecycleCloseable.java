/*
 * Closeable that an observed lifecycle closes by itself: once this is registered as an observer,
 * ON_DESTROY calls close.
 */
package app.layers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import client.ModuleApi;

import java.io.Closeable;

public interface LifecycleCloseable extends Closeable, LifecycleObserver, ModuleApi {
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void close();
}
