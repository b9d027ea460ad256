/*
 * Kotlin no-argument callback with two behaviours, chosen by constructor; both return Unit.
 * Passing a LicenseActivity gives mode 0, which checks the license and posts a ToastOrTorchTask
 * with the status string and the finish flag to the UI thread. Passing any other Activity gives
 * mode 1, which finishes that activity when the flag is set.
 */
package app.ui;

import android.app.Activity;

import com.bradetor.tamirkolay.LicenseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LicenseFinishAction implements Function0 {
    public final int mode;
    public final boolean shouldFinish;
    public final Activity activity;

    public LicenseFinishAction(Activity activity, boolean shouldFinish) {
        this.mode = 1;
        this.shouldFinish = shouldFinish;
        this.activity = activity;
    }

    public LicenseFinishAction(LicenseActivity licenseActivity, boolean shouldFinish) {
        this.mode = 0;
        this.activity = licenseActivity;
        this.shouldFinish = shouldFinish;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Activity activity = this.activity;
        boolean shouldFinish = this.shouldFinish;
        switch (this.mode) {
            case 0: {
                LicenseActivity licenseActivity = (LicenseActivity) activity;
                int defaultFlags = LicenseActivity.DEFAULT_FLAGS;
                // checkLicense runs on whatever thread invoke is called from. Only the handling of
                // its result is posted to the UI thread.
                String status = LicenseChecker.checkLicense(licenseActivity);
                licenseActivity.runOnUiThread(new ToastOrTorchTask(licenseActivity, shouldFinish, status));
                return unit;
            }
            default:
                // The isFinishing check keeps finish from being called on an activity that is
                // already closing.
                if (shouldFinish && !activity.isFinishing()) {
                    activity.finish();
                }
                return unit;
        }
    }
}
