// Stand-in for androidx.work.impl.background.greedy.TimeLimiter (internal; no app caller).
package scheduler;

public final class TokenHandler {
    public WorkLauncher workRunner;
}
