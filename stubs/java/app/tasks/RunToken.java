// Stand-in for androidx.work.impl.StartStopToken (internal; no app caller; the copied code only names the type).
package app.tasks;

public final class RunToken {
}
