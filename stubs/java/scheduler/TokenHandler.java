// Stand-in for androidx.work.impl.background.greedy.TimeLimiter (internal; no app caller).
package scheduler;

public final class TokenHandler {
    public final WorkLauncher workRunner;

    public TokenHandler(WorkLauncher workRunner) {
        this.workRunner = workRunner;
    }
}
