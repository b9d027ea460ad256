/*
 * Runnable that shares a file from the settings screen by passing the activity and file captured
 * at construction to ServiceReports.shareCsv. Variant 0 and every other variant make the identical
 * call, so the variant number has no effect on what runs.
 */
package app.ui;

import com.bradetor.tamirkolay.SettingsActivity;

import java.io.File;

public final class FileOpenTask implements Runnable {
    public final int variant;
    public final SettingsActivity activity;
    public final File file;

    public FileOpenTask(SettingsActivity settingsActivity, File file, int variant) {
        this.variant = variant;
        this.activity = settingsActivity;
        this.file = file;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        File file = this.file;
        SettingsActivity settingsActivity = this.activity;
        switch (i) {
            case 0:
                ServiceReports.shareCsv(settingsActivity, file);
                break;
            default:
                ServiceReports.shareCsv(settingsActivity, file);
                break;
        }
    }
}
