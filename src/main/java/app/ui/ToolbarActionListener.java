/*
 * Click handler for the vehicle history screen: variant 0 closes the activity, and any other
 * variant reloads the history filtered by the current search text.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.bradetor.tamirkolay.VehicleHistoryActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarActionListener implements View.OnClickListener {
    public final int variant;
    public final VehicleHistoryActivity activity;

    public ToolbarActionListener(VehicleHistoryActivity vehicleHistoryActivity, int variant) {
        this.variant = variant;
        this.activity = vehicleHistoryActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        VehicleHistoryActivity vehicleHistoryActivity = this.activity;
        switch (i) {
            case 0:
                vehicleHistoryActivity.finish();
                break;
            default:
                EditText editText = vehicleHistoryActivity.searchInput;
                // searchInput must be assigned before this listener fires; if it is still null, a
                // Kotlin uninitialized-property exception naming edSearch is thrown instead of a
                // search.
                if (editText != null) {
                    vehicleHistoryActivity.loadVehicleHistory(editText.getText().toString());
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("edSearch");
                    throw null;
                }
        }
    }
}
