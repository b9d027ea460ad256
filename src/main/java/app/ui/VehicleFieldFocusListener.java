/*
 * Runs a vehicle check-in field action when an EditText loses focus; which action runs depends on
 * the constructor used.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.bradetor.tamirkolay.VehicleCheckInActivity;

import kotlin.text.StringsKt;

public final class VehicleFieldFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final EditText edProfileSearch;
    public final VehicleCheckInActivity activity;

    /**
     * Passing the activity first selects kind 0, which loads an existing vehicle from the field
     * text.
     */
    public VehicleFieldFocusListener(VehicleCheckInActivity activity, EditText editText) {
        kind = 0;
        this.activity = activity;
        this.edProfileSearch = editText;
    }

    /**
     * Passing the EditText first selects kind 1, the VIN field handling.
     */
    public VehicleFieldFocusListener(EditText editText, VehicleCheckInActivity activity) {
        kind = 1;
        this.edProfileSearch = editText;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        final int i = kind;
        final VehicleCheckInActivity vehicleCheckInActivity = activity;
        final EditText editText = edProfileSearch;
        switch (i) {
            case 0:
                // Gaining focus does nothing; work happens only when focus leaves the field.
                if (!z) {
                    vehicleCheckInActivity.loadExistingVehicle(editText.getText().toString());
                    return;
                }
                return;
            default:
                if (!z) {
                    String normalizedVin = VehicleIdentifiers.normalizeVin(editText.getText().toString());
                    // The normalized VIN replaces the typed text before the manufacturer lookup
                    // uses it.
                    editText.setText(normalizedVin);
                    // An empty lookup result leaves the brand field untouched.
                    String manufacturerFromVin = VehicleIdentifiers.manufacturerFromVin(normalizedVin);
                    // Fill the brand from the VIN only while the brand field is still blank
                    if (manufacturerFromVin.length() > 0 && StringsKt.isBlank(vehicleCheckInActivity.edBrand.getText())) {
                        vehicleCheckInActivity.edBrand.setText(manufacturerFromVin);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
