// Stand-in for androidx.work.Clock (internal; no app caller).
package work;

public interface ClockSource {
}
