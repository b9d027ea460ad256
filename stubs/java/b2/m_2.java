// Stand-in for androidx.work.ListenableWorker.Result.Retry (internal; no app caller).
package b2;

public final class m_2 {
}
