// Kinds 6-9 are OnSuccessListeners that hand an ML
// Kit result to the app's handler (6: BarcodeResultHandler's text fallback, 7 and 8: OcrResultHandler, 9:
// BarcodeResultHandler). Kind 1 is CameraX's own ProcessCameraProvider mapping function (the
// wrapped androidx.camera.lifecycle.e_2, a stand-in), so this class also serves the CameraX stand-in.
package app.ui;

import androidx.arch.core.util.Function;
import androidx.camera.lifecycle.e_2;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class SuccessListener implements OnSuccessListener, Function {
    public final int kind;
    public final Object target;

    public SuccessListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 1: CameraX instance to the shared camera provider bound to the context. */
    @Override
    public Object apply(Object cameraX) {
        return ((e_2) this.target).apply(cameraX);
    }

    /** Kinds 6-9: the barcode list or recognized text goes to the wrapped handler. */
    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 6:
            case 7:
            case 8:
            case 9:
                ((Function1) this.target).invoke(result);
                return;
            default:
                throw new IllegalStateException("SuccessListener kind " + this.kind + " is not a success listener");
        }
    }
}
