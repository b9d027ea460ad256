// Stand-in for ML Kit's text-recognition component registrar: a = detectors per options (e5.a_2), b = executor
// selector.
package e5;

import com.google.mlkit.common.sdkinternal.LazyInstanceMap;

public final class h_2 {
    public final LazyInstanceMap a = new LazyInstanceMap(options -> new a_2((f5.a_2) options));
    public final t4.d_2 b = new t4.d_2();
}
