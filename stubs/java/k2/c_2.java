// Stand-in for ML Kit's internal log event.
package k2;

public final class c_2 {
    public final Object details;

    public c_2(m_2 builder) {
        this.details = builder.M;
    }
}
