// Stand-in for AppCompat's ViewPropertyAnimatorListener (a = onAnimationEnd, b = onAnimationStart,
// c = onAnimationCancel), merged into EscPosPrinter; no app caller.
package b1;

public interface s0_2 {
    void a();

    void b();

    void c();
}
