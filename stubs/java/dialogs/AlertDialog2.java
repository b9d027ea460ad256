// Stand-in for androidx.appcompat.app.AlertDialog under a word name (last link of the chain; the builders
// create this class).
package dialogs;

import android.content.Context;

public class AlertDialog2 extends alerts.AlertDialog2 {
    public AlertDialog2(Context context) {
        super(context);
    }
}
