// Runnables the app posts to the UI thread.
package app.ui;

import android.content.Intent;
import android.widget.Toast;

import com.bradetor.tamirkolay.MainActivity;
import com.bradetor.tamirkolay.SettingsActivity;

/**
 * Kind 14: after the background licence check, refresh only the home screen's licence badge (the check can change
 * nothing else, and what is typed in the search box stays).
 * Kind 16: after a restore replaced tamir.db, tell the user and start the app again from the home
 * screen so every screen reopens the database.
 */
public final class UiThreadTask implements Runnable {
    public final int kind;
    public final Object target;

    public UiThreadTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 14: {
                MainActivity main = (MainActivity) this.target;
                if (main.isFinishing() || main.isDestroyed()) {
                    return;
                }
                main.updateLicenseBadge();
                return;
            }
            case 16: {
                SettingsActivity settings = (SettingsActivity) this.target;
                Toast.makeText(settings, LocalizedStrings.localize("Yedek geri yüklendi. Uygulama yeniden açılıyor...", "Backup restored. Reopening the app..."), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(settings, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                settings.startActivity(intent);
                settings.finish();
                return;
            }
            default:
                return;
        }
    }
}
