// Stand-in for ML Kit's internal event-logger options (firelog settings); carries nothing here.
package z3;

public final class ja {
}
