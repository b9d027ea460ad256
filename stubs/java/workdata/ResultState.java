// Stand-in for androidx.work.impl.model.WorkGenerationalId (internal; no app caller; the copied code only names
// the type).
package workdata;

public final class ResultState {
}
