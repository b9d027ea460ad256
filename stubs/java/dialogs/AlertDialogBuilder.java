// Stand-in for androidx.appcompat.app.AlertDialog.Builder under a word name: params = its AlertParams,
// create() gives the dialog as dialogs.AlertDialog2.
package dialogs;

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
        if (p.negativeButtonText != null) setNegativeButton(p.negativeButtonText, null);
        if (p.view != null) setView(p.view);
        if (p.items != null) setItems(p.items, p.onItemClickListener);
    }

    @Override
    public AlertDialog2 create() {
        return (AlertDialog2) super.create();
    }
}
