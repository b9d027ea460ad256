// Stand-in for a CameraX image-reader proxy class (its listener gets it).
package v;

public final class v0_2 {
}
