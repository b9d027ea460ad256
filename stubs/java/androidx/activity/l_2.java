// Stand-in for a CameraX image-reader proxy class (its listener gets it).
package androidx.activity;

public final class l_2 {
}
