// Stand-in for androidx.appcompat.app.AlertDialog.Builder under a word name: params = its AlertParams.
package compat;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class AlertDialogBuilder extends AlertDialog.Builder {
    public final Object params = new DialogParams();

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    protected void applyParams() {
        DialogParams p = (DialogParams) params;
        if (p.title != null) setTitle(p.title);
        if (p.customView != null) setView(p.customView);
        if (p.negativeText != null) setNegativeButton(p.negativeText, null);
    }
}
