// Stand-in for ML Kit's internal image-info log record builder (a = construction ms, b = source, c = format,
// d = byte size, e = width, f = height, g = rotation).
package c2;

public final class u_2 {
    public long a;
    public z3.e7 b;
    public z3.z6_2 c;
    public int d;
    public int e;
    public int f;
    public int g;
}
