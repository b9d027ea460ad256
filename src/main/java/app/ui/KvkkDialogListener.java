/*
 * Handles the buttons of a KVKK dialog in MainActivity, chosen by mode. Mode 0 opens a web page;
 * every other mode stores the current time under "kvkk_onay" and runs the activity's resume logic
 * again.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bradetor.tamirkolay.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class KvkkDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity mainActivity;
    public final int mode;

    public KvkkDialogListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.mainActivity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                try {
                    this.mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://apps-publisher.example/mobil-uygulamalar/")));
                } catch (Exception unused) {
                }
                break;
            default:
                MainActivity activity = this.mainActivity;
                Intrinsics.checkNotNullParameter(activity, "ctx");
                // apply() writes asynchronously; the stored value is epoch milliseconds at the
                // moment of the click.
                activity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).edit().putLong("kvkk_onay", System.currentTimeMillis()).apply();
                // onResume is called directly, outside the lifecycle, so whatever it checks runs
                // again with the new value.
                this.mainActivity.onResume();
                break;
        }
    }
}
