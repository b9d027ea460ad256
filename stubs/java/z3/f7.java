// Stand-in for ML Kit's internal image-info log record.
package z3;

public final class f7 {
    public final c2.u_2 info;

    public f7(c2.u_2 info) {
        this.info = info;
    }
}
