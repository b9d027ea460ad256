/*
 * Editor action handler for the main screen's search field: a non-blank trimmed plate opens
 * VehicleHistoryActivity with the plate under extra_plate.
 */
package app.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.bradetor.tamirkolay.MainActivity;
import com.bradetor.tamirkolay.VehicleHistoryActivity;

import a4.AppUtils;

public final class PlateSearchListener implements TextView.OnEditorActionListener {
   public final MainActivity activity;

   public PlateSearchListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      EditText input = this.activity.searchInput;
      String plate = AppUtils.getTrimmedText(input);
      if (plate.length() > 0) {
         Intent intent = new Intent(this.activity, VehicleHistoryActivity.class);
         intent.putExtra("extra_plate", plate);
         this.activity.startActivity(intent);
      }

      // Returns true even when the text is blank, so the action counts as handled and no default
      // editor action runs.
      return true;
   }
}
