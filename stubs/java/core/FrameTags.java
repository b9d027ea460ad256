// Stand-in for CameraX's TagBundle (key/value tags of a capture; the copied code only names the type).
package core;

public final class FrameTags {
}
