/*
 * Routes a dialog click to one of three actions chosen by kind, with action cast to the type that
 * kind expects.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object action;

    public DialogClickListener(int kind, Object action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kind 0 runs a Function0 and ignores which item was clicked. Kind 1 passes the clicked
        // index to a Function1. Any other kind treats action as an Activity.
        switch (kind) {
            case 0:
                ((Function0) action).invoke();
                return;
            case 1:
                ((Function1) action).invoke(i);
                return;
            default:
                Activity activity = (Activity) action;
                // Opens the screen that allows installs from this app's own package; if it cannot
                // be started, the exception is swallowed.
                try {
                    activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                            Uri.parse("package:" + activity.getPackageName())));
                } catch (Exception ignored) {
                }
                return;
        }
    }
}
