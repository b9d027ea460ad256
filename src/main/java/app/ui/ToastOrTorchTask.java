/*
 * Runs one of two deferred jobs, fixed by which constructor was used. Kind 0 resets and rebuilds
 * the licence screen and may report the outcome in a toast. Kind 1 applies an on/off value to a
 * control object and settles the completers passed with each request. Both constructors store into
 * the shared target, extra and flag fields, which run casts back according to kind.
 */
package app.ui;

import android.widget.Toast;

import com.bradetor.tamirkolay.LicenseActivity;

public final class ToastOrTorchTask implements Runnable {
    public final int kind;
    public final Object extra;
    public final boolean flag;
    public final Object target;

    public ToastOrTorchTask(LicenseActivity licenseActivity, boolean quiet, String message) {
        this.kind = 0;
        this.target = licenseActivity;
        this.flag = quiet;
        this.extra = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((LicenseActivity) this.target).started = false;
                // started is cleared before the finishing check, so it resets even while the screen
                // is closing.
                if (((LicenseActivity) this.target).isFinishing()) {
                    // started is already cleared, but a finishing screen gets no rebuild and no
                    // toast.
                    return;
                }
                ((LicenseActivity) this.target).buildLayout();
                // A set flag suppresses the toast. Otherwise a null message shows a generic status
                // text, and any other message is shown through LicenseActivity.errorMessage.
                if (this.flag) {
                    return;
                }
                Toast.makeText((LicenseActivity) this.target, ((String) this.extra) == null ? LocalizedStrings.localize("Durum güncellendi", "Status updated") : LicenseActivity.errorMessage((String) this.extra), Toast.LENGTH_LONG).show();
                return;
            default:
                // When the target's c is false, only the completer in extra, if there is one, is
                // failed with "No flash unit", and nothing else changes.
                androidx.lifecycle.a0_2 torchState = ((o.g1_2) this.target).b;
                if (!((o.g1_2) this.target).c) {
                    p0.h_2 completer = (p0.h_2) this.extra;
                    if (completer != null) {
                        completer.b(new IllegalStateException("No flash unit"));
                        return;
                    }
                    return;
                }
                // When e is false, o.g1_2.a is called with torchState and 0, and the completer, if
                // there is one, is failed with "Camera is not active.".
                if (!((o.g1_2) this.target).e) {
                    o.g1_2.a(torchState, 0);
                    p0.h_2 completer2 = (p0.h_2) this.extra;
                    if (completer2 != null) {
                        completer2.b(new v.l_2("Camera is not active."));
                        return;
                    }
                    return;
                }
                ((o.g1_2) this.target).g = this.flag;
                ((o.g1_2) this.target).a.k(this.flag);
                o.g1_2.a(torchState, this.flag ? 1 : 0);
                // A completer still held in f from an earlier request is failed before the new one
                // replaces it, so only the newest request stays pending. A null extra leaves
                // nothing pending.
                p0.h_2 completer3 = ((o.g1_2) this.target).f;
                if (completer3 != null) {
                    completer3.b(new v.l_2("There is a new enableTorch being set"));
                }
                ((o.g1_2) this.target).f = (p0.h_2) this.extra;
                return;
        }
    }

    /**
     * The kind-1 constructor. completer may be null, since every use in run checks it first.
     */
    public ToastOrTorchTask(o.g1_2 torchControl, p0.h_2 completer, boolean enable) {
        this.kind = 1;
        this.target = torchControl;
        this.extra = completer;
        this.flag = enable;
    }
}
