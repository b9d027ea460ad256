/*
 * When one of two toggle buttons is clicked, records on VehicleCheckInActivity where the service
 * takes place. It then lets the activity restyle both buttons through updateServiceToggle.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import com.bradetor.tamirkolay.VehicleCheckInActivity;

/**
 * Click listener for service location button group in vehicle check-in flow.
 * 
 * Sets the service location (YERINDE or ATOLYEDE) and refreshes the toggle buttons.
 */
public final class LocationChoiceClickListener implements View.OnClickListener {

    public final int choice;  // 0 = YERINDE, otherwise ATOLYEDE
    public final VehicleCheckInActivity activity;
    /**
     * Both branches pass the same pair of buttons to updateServiceToggle, so every listener in a
     * pair must be given the buttons in the same order.
     */
    public final Button firstButton;
    public final Button secondButton;

    public LocationChoiceClickListener(
            VehicleCheckInActivity activity,
            Button firstButton,
            Button secondButton,
            int choice) {
        this.choice = choice;
        this.activity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final void onClick(View view) {
        switch (this.choice) {
            case 0: {
                // The field is set before the toggle update so that updateServiceToggle can style
                // the buttons from the new location.
                activity.serviceLocation = "YERINDE";
                VehicleCheckInActivity.updateServiceToggle(
                        activity, firstButton, secondButton);
                return;
            }
            // Any non-zero choice, negative ones included, selects ATOLYEDE.
            default: {
                activity.serviceLocation = "ATOLYEDE";
                VehicleCheckInActivity.updateServiceToggle(
                        activity, firstButton, secondButton);
            }
        }
    }
}
