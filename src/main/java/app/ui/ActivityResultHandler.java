/*
 * Handles the two kinds of result that OrderDetailActivity receives through this callback. Kind 0
 * is a speech-recognition result: its top transcript, trimmed, is appended to the activity's input
 * field. Any other kind is a camera capture outcome: the activity's pending proof photo is turned
 * into a stamped copy under the app's "medya" directory and recorded as service media. The capture
 * branch reads the pending file, type and title that the activity set before launching the camera,
 * so those fields must be filled before the result arrives.
 */
package app.ui;

import data.AppDatabase;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bradetor.tamirkolay.OrderDetailActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Activity result callbacks for OrderDetailActivity.
 * 
 * Kind 0 puts recognized speech into the input field; other kinds stamp and store
 * the captured proof photo.
 */
public final class ActivityResultHandler implements ActivityResultCallback {

    /**
     * Chooses the branch in onActivityResult and so also the argument type: an ActivityResult for
     * 0, a Boolean capture outcome for any other value.
     */
    public final int kind;
    public final OrderDetailActivity activity;

    public ActivityResultHandler(OrderDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (kind) {
            case 0: {
                ActivityResult activityResult = (ActivityResult) obj;
                // Only RESULT_OK is acted on. Any other code, a missing data intent, a missing or
                // empty result list, or a blank transcript leaves the field untouched.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = activityResult.getData();
                    ArrayList<String> spokenParts = intent != null
                            ? intent.getStringArrayListExtra("android.speech.extra.RESULTS")
                            : null;
                    // The first entry of the recognizer's list is taken as the best match; an
                    // empty list gives null.
                    String topText = spokenParts != null
                            ? CollectionsKt.firstOrNull(spokenParts)
                            : null;
                    String text = topText != null ? StringsKt.trim(topText).toString() : null;
                    EditText inputField = activity.inputField;
                    if (text != null && text.length() != 0 && inputField != null) {
                        ServiceReports.appendRecognizedText(inputField, text);
                    }
                }
                return;
            }
            default: {
                // A null outcome is treated like false by the equals check below.
                Boolean success = (Boolean) obj;
                // A cancelled or failed capture adds no proof (the camera left the target empty).
                if (!Boolean.TRUE.equals(success)) { activity.pendingProofTitle = ""; return; }
                java.io.File proofFile = activity.pendingProofFile;
                String pendingType = activity.pendingProofType;
                String pendingText = activity.pendingProofTitle;
                ServiceOrder order = activity.order;
                Vehicle vehicle = activity.vehicle;
                // Without a pending source file or a loaded order, nothing is stamped or stored,
                // and the pending title is not cleared.
                if (proofFile != null && order != null) {
                    // The order number is only the fallback label; it is replaced below by the
                    // vehicle's plate or serial when that is non-empty.
                    String plateOrOrder = order.orderNo;
                    java.io.File dir = new java.io.File(activity.getFilesDir(), "medya");
                    dir.mkdirs();
                    long now = System.currentTimeMillis();
                    // Two formats are used: "dd.MM.yyyy HH:mm" for the stamp and stored date, and
                    // "yyyyMMdd_HHmmss" for the file name.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US);
                    String formattedDate = dateFormat.format(new Date(now));
                    Intrinsics.checkNotNullExpressionValue(formattedDate, "format(...)");
                    SimpleDateFormat fileTimeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT);
                    String fileTimestamp = fileTimeFormat.format(new Date());
                    if (vehicle != null) {
                        String vehicleIdentifier = vehicle.plateOrSerial;
                        if (vehicleIdentifier.length() != 0) {
                            plateOrOrder = vehicleIdentifier;
                        }
                    }
                    // Names are unique only to the second, so two captures of the same type for
                    // one order within the same second map to the same file.
                    java.io.File mediaFile = new java.io.File(dir,
                            "proof_" + order.id + "_" + pendingType + "_" + fileTimestamp + ".jpg");
                    // With a title, the stamp reads "<stage label>: <title>"; without one, it
                    // shows the raw proof type.
                    String stampLabel = pendingText.length() > 0
                            ? a4.AppUtils.concat(ServiceReports.stageLabel(pendingType), ": ", pendingText)
                            : pendingType;
                    // Only the stored date carries the title in parentheses; the image is stamped
                    // with the bare formattedDate.
                    String displayDate = pendingText.length() > 0
                            ? formattedDate + " (" + pendingText + ")"
                            : formattedDate;
                    LocalizedStrings.buildEvidenceImage(
                            proofFile,
                            mediaFile,
                            plateOrOrder,
                            order.currentKm,
                            stampLabel,
                            formattedDate);
                    AppDatabase db = AppDatabase.Companion.getDatabaseHelper(activity);
                    long orderId = order.id;
                    // The absolute path is stored, so later readers do not depend on a working
                    // directory.
                    String mediaPath = mediaFile.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(mediaPath, "getAbsolutePath(...)");
                    AppDatabase.addServiceMedia(
                            db, orderId, mediaPath, pendingType, displayDate, 32);
                    // The title is cleared only after a successful store. refreshUi then redraws
                    // the activity so the new media shows.
                    activity.pendingProofTitle = "";
                    activity.refreshUi();
                }
                return;
            }
        }
    }
}
