/*
 * Click handler for a selectable label on the vehicle check-in screen. Each click flips a boolean
 * holder, adds the item to or removes it from one of the activity's collections, and recolours the
 * label to match. The BooleanRef keeps the state between clicks; the collection stays in step with
 * it only if both start out in agreement.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bradetor.tamirkolay.VehicleCheckInActivity;

import kotlin.jvm.internal.Ref;

public final class SelectionToggleListener implements View.OnClickListener {
    public final int variant;
    public final Ref.BooleanRef selectedRef;
    public final VehicleCheckInActivity activity;
    public final String item;
    public final TextView label;

    public SelectionToggleListener(Ref.BooleanRef selectedRef, VehicleCheckInActivity vehicleCheckInActivity, String item, TextView label, int variant) {
        this.variant = variant;
        this.selectedRef = selectedRef;
        this.activity = vehicleCheckInActivity;
        this.item = item;
        this.label = label;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        TextView textView = this.label;
        String item = this.item;
        VehicleCheckInActivity vehicleCheckInActivity = this.activity;
        Ref.BooleanRef selectedRef = this.selectedRef;
        // Variant 0 edits checklistNotes, variant 1 edits accessories, and any other value edits
        // hardwareTestResults; the toggling and colouring are otherwise identical.
        switch (i) {
            case 0:
                // Flipping first makes the add or remove below follow the new state, so a first
                // click on an unselected label adds the item.
                selectedRef.element = !selectedRef.element;
                if (selectedRef.element) {
                    vehicleCheckInActivity.checklistNotes.add(item);
                } else {
                    vehicleCheckInActivity.checklistNotes.remove(item);
                }
                // Selected labels get a light green background with dark green text; unselected
                // ones go back to a light grey background with UiHelper.darkColor text.
                textView.setBackgroundColor(selectedRef.element ? Color.rgb(220, 252, 231) : Color.rgb(241, 245, 249));
                textView.setTextColor(selectedRef.element ? Color.rgb(22, 101, 52) : UiHelper.darkColor);
                break;
            case 1:
                selectedRef.element = !selectedRef.element;
                if (selectedRef.element) {
                    vehicleCheckInActivity.accessories.add(item);
                } else {
                    vehicleCheckInActivity.accessories.remove(item);
                }
                textView.setBackgroundColor(selectedRef.element ? Color.rgb(220, 252, 231) : Color.rgb(241, 245, 249));
                textView.setTextColor(selectedRef.element ? Color.rgb(22, 101, 52) : UiHelper.darkColor);
                break;
            default:
                selectedRef.element = !selectedRef.element;
                if (selectedRef.element) {
                    vehicleCheckInActivity.hardwareTestResults.add(item);
                } else {
                    vehicleCheckInActivity.hardwareTestResults.remove(item);
                }
                textView.setBackgroundColor(selectedRef.element ? Color.rgb(220, 252, 231) : Color.rgb(241, 245, 249));
                textView.setTextColor(selectedRef.element ? Color.rgb(22, 101, 52) : UiHelper.darkColor);
                break;
        }
    }
}
