/*
 * Shared click handler for several confirm buttons, where the mode picks the branch and activity,
 * payload and extra are cast to different types in each branch. Mode 0 closes a dialog and hands
 * the list, wrapped in a BodyDamageReport, to a callback. Mode 1 stores a sector code and rebuilds
 * MainActivity. Mode 2 asks for confirmation before passing a TireStorage record to an
 * OrderDetailAction. Any other mode starts a camera capture on VehicleCheckInActivity and, if the
 * launch throws, builds a stamped proof image instead. Every cast happens only on click, so a
 * mismatched object fails there.
 */
package app.ui;

import data.AppDatabase;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.bradetor.tamirkolay.MainActivity;
import com.bradetor.tamirkolay.OrderDetailActivity;
import com.bradetor.tamirkolay.VehicleCheckInActivity;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ConfirmActionListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;
    public final Object payload;
    public final Object extra;

    /**
     * Mode is the last parameter here. The three objects have no fixed type and are read
     * differently in each branch of onClick.
     */
    public ConfirmActionListener(Object activity, Object payload, Object extra, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Ref.ObjectRef dialogRef = (Ref.ObjectRef) this.activity;
                Function1 callback = (Function1) this.payload;
                ArrayList list = (ArrayList) this.extra;
                // The dialog is dismissed before the callback runs, so an exception from the
                // callback does not leave the dialog open.
                Dialog dialog = (AlertDialog) dialogRef.element;
                if (dialog != null) {
                    dialog.dismiss();
                }
                callback.invoke(new BodyDamageReport(list));
                return;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) this.activity;
                String sectorCode = (String) this.payload;
                androidx.appcompat.app.AlertDialog sectorDialog = (androidx.appcompat.app.AlertDialog) this.extra;
                // The code is saved before the dialog closes and before buildLayout and
                // refreshCounts run, so the rebuild and the count refresh both happen after the
                // new code is stored.
                LocalizedStrings.saveSectorCode(mainActivity, sectorCode);
                sectorDialog.dismiss();
                mainActivity.buildLayout();
                mainActivity.refreshCounts();
                // An empty business name after a sector is picked leads straight on to business
                // setup.
                if (LocalizedStrings.getBusinessName(mainActivity).length() == 0) {
                    mainActivity.showBusinessSetup();
                }
                return;
            }
            case 2: {
                OrderDetailActivity orderActivity = (OrderDetailActivity) this.activity;
                TireStorage tireStorage = (TireStorage) this.payload;
                AppDatabase appDatabase = (AppDatabase) this.extra;
                // Only a confirmation dialog is shown here; the delivery itself is left to the
                // OrderDetailAction, which receives the database, the record and the activity. For
                // example, shelf A3 with quantity 4 gives the English prompt "Deliver 4 tires from
                // shelf A3 to customer?".
                String localize = LocalizedStrings.localize("Emanet Teslimi", "Storage Delivery");
                String shelfLocation = tireStorage.shelfLocation;
                int quantity = tireStorage.quantity;
                ServiceReports.showConfirmDialog(orderActivity, localize,
                        LocalizedStrings.localize("Raf: " + shelfLocation + " konumundaki " + quantity
                        + " adet lastik müşteriye teslim edilsin mi?",
                        "Deliver " + quantity + " tires from shelf " + shelfLocation + " to customer?"),
                        LocalizedStrings.localize("Teslim Et", "Deliver"), null, new OrderDetailAction(appDatabase, tireStorage, orderActivity), 48);
                return;
            }
            default: {
                VehicleCheckInActivity checkInActivity = (VehicleCheckInActivity) this.activity;
                String registrationNote = (String) this.payload;
                String valuablesNote = (String) this.extra;
                // The payload and extra strings are kept on the activity as the pending photo kind
                // and label before the camera is launched.
                checkInActivity.pendingPhotoKind = registrationNote;
                checkInActivity.pendingPhotoLabel = valuablesNote;
                List plateFormats = VehicleIdentifiers.plateFormats;
                EditText edPlate = checkInActivity.edPlate;
                // Reading edPlate before it is set throws UninitializedPropertyAccessException
                // rather than continuing with null.
                if (edPlate == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("edPlate");
                    throw null;
                }
                String plate = VehicleIdentifiers.normalizePlate(edPlate.getText().toString());
                // An empty normalized plate falls back to the label KABUL, so the photo target and
                // the proof image still get a non-empty label.
                String plateLabel = plate.length() == 0 ? "KABUL" : plate;
                Pair photoTarget = LocalizedStrings.createPhotoTarget(checkInActivity, plateLabel, registrationNote);
                File file = (File) photoTarget.getFirst();
                Uri uri = (Uri) photoTarget.getSecond();
                // photoFile is set before launch. The fallback below passes this same target file
                // to buildEvidenceImage as its source.
                checkInActivity.photoFile = file;
                try {
                    checkInActivity.cameraLauncher.launch(uri);
                } catch (Exception launchError) {
                    // Camera could not be opened: store a stamped proof image directly
                    File mediaDir = new File(checkInActivity.getFilesDir(), "medya");
                    mediaDir.mkdirs();
                    // The dd.MM.yyyy HH:mm form is the stamp text handed to buildEvidenceImage.
                    // The compact yyyyMMdd_HHmmss form goes into the proof file name.
                    String stamp = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(System.currentTimeMillis()));
                    String fileStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
                    EditText edKm = checkInActivity.edKm;
                    // km stays 0 when the field is missing or its text is not a whole number, for
                    // example "12a" or an empty field.
                    int km = 0;
                    if (edKm != null) {
                        Integer parsed = StringsKt.toIntOrNull(edKm.getText().toString());
                        if (parsed != null) {
                            km = parsed;
                        }
                    }
                    File proofFile = new File(mediaDir, "proof_kabul_" + registrationNote + "_" + fileStamp + ".jpg");
                    LocalizedStrings.buildEvidenceImage(file, proofFile, plateLabel, km, registrationNote, stamp);
                    // The proof is stored as the triple of payload, extra and file. The list is
                    // refreshed so the new entry shows at once.
                    checkInActivity.photoProofs.add(new Triple(registrationNote, valuablesNote, proofFile));
                    checkInActivity.refreshProofList();
                }
                return;
            }
        }
    }
}
