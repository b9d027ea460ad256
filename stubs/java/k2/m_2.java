// Stand-in for ML Kit's internal log-event builder (M = the image-info record).
package k2;

public final class m_2 {
    public Object M;
}
