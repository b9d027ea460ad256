/*
 * Routes a checkbox or switch change according to kind. Kind 0 forwards the new checked state to a
 * Kotlin function held in target. Any other kind shows or hides the hotel fields box of a
 * VehicleCheckInActivity held in target.
 */
package app.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.bradetor.tamirkolay.VehicleCheckInActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    /**
     * Its runtime type must match kind, or the cast in onCheckedChanged throws ClassCastException.
     */
    public final Object target;

    public CheckedChangeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                Function1 callback = (Function1) this.target;
                Intrinsics.checkNotNullParameter(buttonView, "<unused var>");
                callback.invoke(isChecked);
                return;
            }
            default: {
                VehicleCheckInActivity activity = (VehicleCheckInActivity) this.target;
                Intrinsics.checkNotNullParameter(buttonView, "<unused var>");
                View box = activity.hotelFieldsBox;
                // If hotelFieldsBox has not been set yet, the call throws
                // UninitializedPropertyAccessException naming the property; the following throw is
                // never reached.
                if (box == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hotelFieldsBox");
                    throw null;
                }
                // GONE also removes the box from the layout, so the surrounding views close the
                // gap.
                box.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                return;
            }
        }
    }
}
