/*
 * Receives two kinds of activity results for the vehicle check-in screen. In mode 0 it takes a
 * speech-recognition result and appends the first recognized phrase to the complaint field. In any
 * other mode it takes a camera capture's success flag and stamps the captured photo into a proof
 * image with the plate, odometer reading, photo area and time. It then records the proof and
 * refreshes the list. The capture path depends on photoFile, pendingPhotoKind and
 * pendingPhotoLabel having been set on the activity before the camera was launched.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.bradetor.tamirkolay.VehicleCheckInActivity;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import a4.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class VehicleCheckInResultHandler implements ActivityResultCallback {
    public final int mode;
    public final VehicleCheckInActivity activity;

    public VehicleCheckInResultHandler(VehicleCheckInActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int km;
        int mode = this.mode;
        VehicleCheckInActivity vehicleCheckInActivity = this.activity;
        switch (mode) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                // A result other than RESULT_OK is ignored. So are missing data, an empty result
                // list and a phrase that is blank after trimming. For example, the results ["
                // brake noise ", ...] append "brake noise".
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = activityResult.getData();
                    ArrayList<String> stringArrayListExtra = data != null ? data.getStringArrayListExtra("android.speech.extra.RESULTS") : null;
                    String firstResult = stringArrayListExtra != null ? CollectionsKt.firstOrNull(stringArrayListExtra) : null;
                    String recognized = firstResult != null ? StringsKt.trim(firstResult).toString() : null;
                    if (recognized != null && recognized.length() != 0) {
                        EditText editText = vehicleCheckInActivity.edComplaint;
                        if (editText != null) {
                            ServiceReports.appendRecognizedText(editText, recognized);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("edComplaint");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            default:
                Boolean bool = (Boolean) obj;
                // A cancelled or failed capture adds no proof; otherwise one is built whenever
                // photoFile is set.
                if (!Boolean.TRUE.equals(bool)) return;
                File file = vehicleCheckInActivity.photoFile;
                String area = vehicleCheckInActivity.pendingPhotoKind;
                String note = vehicleCheckInActivity.pendingPhotoLabel;
                // Without a photo file there is nothing to stamp, so the capture is dropped
                // silently.
                if (file != null) {
                    File mediaDir = new File(vehicleCheckInActivity.getFilesDir(), "medya");
                    // The result of mkdirs is ignored: it returns false when the directory already
                    // exists.
                    mediaDir.mkdirs();
                    long currentTimeMillis = System.currentTimeMillis();
                    // Two clocks are read. One gives the day.month.year hours:minutes text stamped
                    // on the image, and the other gives a seconds-precision stamp for the file
                    // name. The two can fall on either side of a minute boundary.
                    String format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(currentTimeMillis));
                    Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                    String fileStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
                    List list = VehicleIdentifiers.plateFormats;
                    EditText plateField = vehicleCheckInActivity.edPlate;
                    if (plateField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("edPlate");
                        throw null;
                    }
                    String normalizePlate = VehicleIdentifiers.normalizePlate(plateField.getText().toString());
                    // A blank plate field becomes "KABUL", as in the signature flow, so the image
                    // always carries some label.
                    if (normalizePlate.length() == 0) {
                        normalizePlate = "KABUL";
                    }
                    String plate = normalizePlate;
                    EditText kmField = vehicleCheckInActivity.edKm;
                    if (kmField != null) {
                        Integer parseOrNull = StringsKt.toIntOrNull(kmField.getText().toString());
                        // A missing or non-numeric odometer field gives 0. For example, "125000"
                        // gives 125000, while "12a" or "99999999999" (too big for int) both give
                        // 0.
                        km = parseOrNull != null ? parseOrNull.intValue() : 0;
                    } else {
                        km = 0;
                    }
                    // The proof file goes into the medya directory, with a name built from the
                    // area and the file stamp.
                    File proofFile = new File(mediaDir, AppUtils.concat("proof_kabul_", area, "_", fileStamp, ".jpg"));
                    LocalizedStrings.buildEvidenceImage(file, proofFile, plate, km, area, format);
                    // Records the area, its label and the stamped proof file, not the raw capture,
                    // and then redraws the proof list.
                    vehicleCheckInActivity.photoProofs.add(new Triple(area, note, proofFile));
                    vehicleCheckInActivity.refreshProofList();
                    return;
                }
                return;
        }
    }
}
