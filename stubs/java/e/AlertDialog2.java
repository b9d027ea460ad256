// Stand-in for androidx.appcompat.app.AlertDialog under a scrambled name (chain: androidx AlertDialog <-
// e.AlertDialog2 <- alerts.AlertDialog2 <- dialogs.AlertDialog2).
package e;

import android.content.Context;

public class AlertDialog2 extends androidx.appcompat.app.AlertDialog {
    protected AlertDialog2(Context context) {
        super(context);
    }
}
