/*
 * Click listener whose mode picks one action on the vehicle check-in screen. Mode 0 opens the
 * report dialog for the checklist and vehicle category. Mode 1 opens the customer signature
 * dialog. Mode 2 saves the check-in. Mode 3 launches ScanActivity, and any other mode closes the
 * screen. Results come back through VehicleCheckInHandler instances built with different modes.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import com.bradetor.tamirkolay.ScanActivity;
import com.bradetor.tamirkolay.VehicleCheckInActivity;
import a4.AppUtils;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class VehicleCheckInClickListener2 implements View.OnClickListener {
    public final int mode;
    public final VehicleCheckInActivity activity;

    public VehicleCheckInClickListener2(VehicleCheckInActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        VehicleCheckInActivity activity = this.activity;
        switch (mode) {
            case 0:
                LocalizedStrings.showReportDialog(activity, activity.checklist, activity.vehicleCategory, new VehicleCheckInHandler(activity, 6));
                return;
            case 1:
                List list = VehicleIdentifiers.plateFormats;
                EditText editText = activity.edPlate;
                // edPlate is set up later. Reading it before that throws
                // UninitializedPropertyAccessException, so the following throw is never reached.
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("edPlate");
                    throw null;
                }
                String normalizePlate = VehicleIdentifiers.normalizePlate(editText.getText().toString());
                // The normalized plate names the signature. A blank plate falls back to "KABUL",
                // so a signature can be taken before a plate is typed.
                LocalizedStrings.showSignatureDialog(activity, LocalizedStrings.localize("Müşteri Kabul İmzası", "Customer Check-in Signature"), "MUSTERI_IMZA_KABUL", normalizePlate.length() == 0 ? "KABUL" : normalizePlate, new VehicleCheckInHandler(activity, 4));
                return;
            case 2:
                // The saving flag drops repeat taps while a save is running. Only a failed save
                // clears it here, so after success further taps do nothing.
                if (!activity.saving) {
                    activity.saving = true;
                    try {
                        activity.saveCheckIn();
                    } catch (Exception e) {
                        activity.saving = false;
                        String localize = LocalizedStrings.localize("Kayıt yapılamadı", "Could not save");
                        String message = e.getMessage();
                        if (message == null) {
                            message = "";
                        }
                        // Shows the error only while the activity is still alive. Any exception
                        // from show() is swallowed, and a null message is shown as empty text.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(localize);
                            builder.setMessage(message);
                            Dialog mainDialog = AppUtils.createDialog("Tamam", "OK", builder, null);
                            mainDialog.setOnKeyListener(LocalizedStrings.helper);
                            try {
                                mainDialog.show();
                            } catch (Exception e2) {
                            }
                        }
                    }
                }
                return;
            case 3:
                // The static listener must be set before ScanActivity starts, so that the scan
                // result can find its way back to this activity.
                LocalizedStrings.listener = new VehicleCheckInHandler(activity, 5);
                activity.startActivity(new Intent(activity, ScanActivity.class));
                return;
            default:
                activity.finish();
                return;
        }
    }
}
