// Stand-in for ML Kit's internal event-type enum (only the value the app logs).
package z3;

public enum k7 {
    INPUT_IMAGE_CONSTRUCTION
}
