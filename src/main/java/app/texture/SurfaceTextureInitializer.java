/*
 * Supplies camera surfaces: each request gets a new SurfaceTexture sized to the request, wrapped
 * in a Surface and returned with a release callback that receives both objects.
 */
package app.texture;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import java.util.List;

import camera.SurfaceRequest;
import camera.SurfaceProvider;

/** Answers each surface request with a Surface backed by a detached SurfaceTexture. */
public final class SurfaceTextureInitializer implements SurfaceProvider , androidx.arch.core.util.Function {

    @Override
    public void onSurfaceRequested(SurfaceRequest request) {

        final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(request.size.getWidth(), request.size.getHeight());
        // Detaching leaves the texture free to be attached to a GL context later.
        surfaceTexture.detachFromGLContext();
        final Surface rawSurface = new Surface(surfaceTexture);
        // The direct executor runs the release callback on whichever thread signals completion.
        request.provideSurface(rawSurface, CameraXExecutors.directExecutor(), new SurfaceReleaseCallback(rawSurface, 0, surfaceTexture));
    }

    @Override
    public Object apply(Object input) {
        List arg = (List) input;
        return null;
    }
}
