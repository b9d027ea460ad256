// Stand-in for ML Kit's internal "send log event" Runnable. Usage logs go nowhere here, so it does nothing.
package e2;

public final class e_2 implements Runnable {
    public e_2(z3.ma logger, k2.c_2 event, String name) {
    }

    @Override
    public void run() {
    }
}
