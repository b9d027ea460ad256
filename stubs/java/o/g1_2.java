// Stand-in for CameraX's TorchControl (a = camera control, b = torch state, c = has flash unit, e = active,
// f = pending completer, g = target state; a(state, value) = setLiveDataValue).
package o;

public final class g1_2 {
    public l_2 a;
    public androidx.lifecycle.a0_2 b = new androidx.lifecycle.a0_2();
    public boolean c;
    public boolean e;
    public p0.h_2 f;
    public boolean g;

    public static void a(androidx.lifecycle.a0_2 state, int value) {
        state.value = value;
    }
}
