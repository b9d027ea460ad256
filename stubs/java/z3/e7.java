// Stand-in for ML Kit's internal image-source enum used in usage logs.
package z3;

public enum e7 {
    ANDROID_MEDIA_IMAGE
}
