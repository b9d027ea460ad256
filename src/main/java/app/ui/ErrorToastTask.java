/*
 * Shows a long toast describing a failed settings operation, built from the exception's message:
 * variant 0 reports a restore failure, and any other variant reports a failure to prepare a
 * backup. Because it is a Runnable, it can be posted to the UI thread after the failing work.
 */
package app.ui;

import android.widget.Toast;

import com.bradetor.tamirkolay.SettingsActivity;

public final class ErrorToastTask implements Runnable {
    public final int variant;
    public final SettingsActivity activity;
    public final Exception error;

    public ErrorToastTask(SettingsActivity settingsActivity, Exception exc, int variant) {
        this.variant = variant;
        this.activity = settingsActivity;
        this.error = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        Exception exc = this.error;
        SettingsActivity settingsActivity = this.activity;
        switch (i) {
            case 0:
                // Both language forms append the same exception message.
                Toast.makeText(settingsActivity, LocalizedStrings.localize(a4.AppUtils.concat("Geri y\u00fckleme hatas\u0131: ", exc.getMessage()), "Restore error: " + exc.getMessage()), Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(settingsActivity, LocalizedStrings.localize(a4.AppUtils.concat("Yedek haz\u0131rlanamad\u0131: ", exc.getMessage()), "Could not prepare backup: " + exc.getMessage()), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
