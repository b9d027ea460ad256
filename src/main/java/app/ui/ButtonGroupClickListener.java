/*
 * Handles a click in a group of choice buttons on VehicleCheckInActivity. It writes the index it
 * was built with into the activity's warrantyMonths, restyles every button in the group, and then
 * asks the activity to update its warranty status.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.bradetor.tamirkolay.VehicleCheckInActivity;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for a button group.
 * 
 * Stores the chosen index on the activity and highlights the button whose label matches.
 */
public final class ButtonGroupClickListener implements View.OnClickListener {

    public final VehicleCheckInActivity activity;
    public final int index;
    public final ArrayList<?> buttons;
    public final String selectedLabel;

    public ButtonGroupClickListener(int index, VehicleCheckInActivity activity, String selectedLabel,
                             ArrayList<?> buttons) {
        this.activity = activity;
        this.index = index;
        this.buttons = buttons;
        this.selectedLabel = selectedLabel;
    }

    @Override
    public final void onClick(View v) {
        // Set first so that updateWarrantyStatus, called last, sees the new value.
        this.activity.warrantyMonths = this.index;
        Iterator iterator = this.buttons.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

        while (iterator.hasNext()) {
            Object btnObj = iterator.next();
            Intrinsics.checkNotNullExpressionValue(btnObj, "next(...)");
            Button btn = (Button) btnObj;
            // The button is matched by its displayed text, not by identity, so any button whose
            // label equals selectedLabel is highlighted, even more than one.
            boolean isSelected = Intrinsics.areEqual(btn.getText(), this.selectedLabel);
            // A selected button gets the dark background and white text; every other button gets a
            // light background and dark text.
            btn.setBackgroundColor(isSelected ? UiHelper.darkColor : Color.rgb(241, 245, 249));
            btn.setTextColor(isSelected ? Color.WHITE : UiHelper.darkColor);
        }

        this.activity.updateWarrantyStatus();
    }
}
