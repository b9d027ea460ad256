/*
 * Binds one fixed string and one check-in activity to a click listener, so each listener delivers
 * the text it was built with to that screen when clicked.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.bradetor.tamirkolay.VehicleCheckInActivity;
import kotlin.jvm.internal.Intrinsics;

/** Check-in screen clicks: kind 0 appends the text to the complaint, others set it as vehicle category. */
public final class VehicleCheckInClickListener implements View.OnClickListener {
    /**
     * kind only separates 0 from everything else; any non-zero value takes the category branch.
     */
    public final int kind;
    public final VehicleCheckInActivity activity;
    public final String text;

    public VehicleCheckInClickListener(VehicleCheckInActivity vehicleCheckInActivity, String text, int kind) {
        this.kind = kind;
        this.activity = vehicleCheckInActivity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        String str = this.text;
        VehicleCheckInActivity vehicleCheckInActivity = this.activity;
        switch (i) {
            case 0:
                // edComplaint is read from the activity at click time; if it has not been set yet,
                // the click raises UninitializedPropertyAccessException instead of editing
                // anything.
                EditText edComplaint = vehicleCheckInActivity.edComplaint;
                if (edComplaint != null) {
                    ServiceReports.appendRecognizedText(edComplaint, str);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("edComplaint");
                    // Never reached, since the preceding call always throws; it only ends this
                    // branch.
                    throw null;
                }
            default:
                vehicleCheckInActivity.setVehicleCategory(str);
                break;
        }
    }
}
