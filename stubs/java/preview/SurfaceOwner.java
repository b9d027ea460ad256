// Stand-in for androidx.camera.core.Preview as its internals see it (the surface provider that requests go to).
package preview;

public final class SurfaceOwner {
    /** Preview.SurfaceProvider as seen inside Preview. */
    public interface RequestHandler {
        void onRequest(camera.OutputSurface request);
    }

    public RequestHandler surfaceProvider;
}
