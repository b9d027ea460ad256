// Stand-in for ML Kit's barcode component (com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl's factory
// registrar): a = detectors per options (z4.e_2), b = executor selector.
package z4;

import com.google.mlkit.common.sdkinternal.LazyInstanceMap;

public final class b_2 {
    public final LazyInstanceMap a = new LazyInstanceMap(options -> new e_2((v4.b_2) options));
    public final t4.d_2 b = new t4.d_2();
}
