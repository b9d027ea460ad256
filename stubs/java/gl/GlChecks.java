// Stand-in for CameraX's GL checks (OpenGlRenderer: must run on the GL thread, after init).
package gl;

public final class GlChecks {
    public static void checkThread(Thread glThread, boolean required) {
        if (required && glThread != Thread.currentThread()) {
            throw new IllegalStateException("Method call must be called on the GL thread.");
        }
    }

    public static void checkInitialized(boolean initialized) {
        if (!initialized) {
            throw new IllegalStateException("OpenGlRenderer is not initialized");
        }
    }
}
