// Stand-in for androidx.appcompat.app.AlertDialog under a word name (chain link after e.AlertDialog2).
package alerts;

import android.content.Context;

public class AlertDialog2 extends e.AlertDialog2 {
    protected AlertDialog2(Context context) {
        super(context);
    }
}
