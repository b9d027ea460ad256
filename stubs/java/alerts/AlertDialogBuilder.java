// Stand-in for androidx.appcompat.app.AlertDialog.Builder under a word name: params = its AlertParams.
package alerts;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class AlertDialogBuilder extends AlertDialog.Builder {
    public final Object params = new AlertParams();

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    protected void applyParams() {
        AlertParams p = (AlertParams) params;
        if (p.title != null) setTitle(p.title);
        if (p.message != null) setMessage(p.message);
    }
}
