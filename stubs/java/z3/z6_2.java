// Stand-in for ML Kit's internal image-format enum used in usage logs.
package z3;

public enum z6_2 {
    UNKNOWN_FORMAT, NV16, NV21, YV12, YUV_420_888, BITMAP
}
