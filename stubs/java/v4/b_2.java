// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScannerOptions: the format mask (0 = all formats),
// turned into the zxing formats the decoder may look for.
package v4;

import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {
    // ML Kit Barcode.FORMAT_* bits in order: CODE_128 1, CODE_39 2, CODE_93 4, CODABAR 8, DATA_MATRIX 16, EAN_13 32,
    // EAN_8 64, ITF 128, QR_CODE 256, UPC_A 512, UPC_E 1024, PDF417 2048, AZTEC 4096.
    private static final BarcodeFormat[] FORMATS = {
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
            BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
            BarcodeFormat.AZTEC};

    public final int formats;

    public b_2(int formats) {
        this.formats = formats;
    }

    /** The zxing formats for this mask (all of the above for 0). */
    public List<BarcodeFormat> zxingFormats() {
        List<BarcodeFormat> list = new ArrayList<>();
        for (int bit = 0; bit < FORMATS.length; bit++) {
            if (formats == 0 || (formats & (1 << bit)) != 0) {
                list.add(FORMATS[bit]);
            }
        }
        return list;
    }
}
