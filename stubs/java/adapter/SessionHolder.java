// Stand-in for a CameraX lambda holder (target = the Preview whose surface provider gets the request).
package adapter;

public final class SessionHolder {
    public Object target;
}
