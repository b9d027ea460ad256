/*
 * Kotlin no-argument callback that marks a ScanActivity's CameraScanner busy and idle around
 * manual code entry. Mode 0 sets busy and opens an input dialog for a barcode, plate or VIN. That
 * dialog receives a mode 1 ScannerInputAction and a ScanResultHandler. Any mode other than 0
 * clears the busy flag.
 */
package app.ui;

import com.bradetor.tamirkolay.ScanActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ScannerInputAction implements Function0 {
    public final int mode;
    public final ScanActivity activity;

    public ScannerInputAction(ScanActivity scanActivity, int mode) {
        this.mode = mode;
        this.activity = scanActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                ScanActivity scanActivity = this.activity;
                CameraScanner cameraScanner = scanActivity.scanner;
                // scanner must be set before invoke; otherwise
                // UninitializedPropertyAccessException is thrown.
                if (cameraScanner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
                // busy is set before the dialog opens. The mode 1 instance handed to the dialog is
                // what clears it again.
                cameraScanner.busy = true;
                ServiceReports.showInputDialog(scanActivity, LocalizedStrings.localize("Kod Girişi", "Enter Code"),
                        CollectionsKt.listOf(new InputField(524289, 28,
                        LocalizedStrings.localize("Barkod, plaka veya şasi no", "Barcode, plate or VIN"), null)),
                        LocalizedStrings.localize("Tamam", "OK"), null, new ScannerInputAction(scanActivity, 1),
                        new ScanResultHandler(scanActivity, 1), 208);
                break;
            }
            default: {
                CameraScanner cameraScanner = this.activity.scanner;
                if (cameraScanner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
                cameraScanner.busy = false;
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
