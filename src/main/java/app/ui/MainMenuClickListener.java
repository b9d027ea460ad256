/*
 * One click handler class shared by several main-menu buttons, which picks its action from the
 * kind given at construction. Kind 0 starts speech recognition through the activity's
 * voiceLauncher and kind 1 opens LicenseActivity. Any other kind stores a MainScreenCallback in
 * the shared LocalizedStrings.listener field and then opens ScanActivity.
 */
package app.ui;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

public final class MainMenuClickListener implements View.OnClickListener {
    public final com.bradetor.tamirkolay.MainActivity activity;
    public final int kind;

    public MainMenuClickListener(com.bradetor.tamirkolay.MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                com.bradetor.tamirkolay.MainActivity ctx = this.activity;
                try {
                    String prompt = app.ui.LocalizedStrings.localize("Plaka veya müşteri adı söyleyin...", "Say license plate or customer name...");
                    // The recognizer is asked for free-form speech with Turkish as the main
                    // language and English as an extra one, preferring an offline model. The
                    // prompt is picked by LocalizedStrings.localize from its Turkish and English
                    // texts.
                    android.content.Intent intent = new android.content.Intent("android.speech.action.RECOGNIZE_SPEECH");
                    intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                    intent.putExtra("android.speech.extra.LANGUAGE", "tr-TR");
                    intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[]{"tr-TR", "en-US"});
                    intent.putExtra("android.speech.extra.PROMPT", prompt);
                    intent.putExtra("android.speech.extra.PREFER_OFFLINE", true);
                    ctx.voiceLauncher.launch(intent);
                    return;
                } catch (Exception ignored) {
                    // Reached when building or launching the intent throws, for example when no
                    // speech recognizer is installed. An error dialog is shown instead, but only
                    // while the activity is neither finishing nor destroyed.
                    String fallback = app.ui.LocalizedStrings.localize("Sesle Arama", "Voice Search");
                    String message = app.ui.LocalizedStrings.localize("Konuşma tanıma açılamadı.", "Could not start voice search.");
                    if (ctx.isFinishing() || ctx.isDestroyed()) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                    builder.setTitle(fallback);
                    builder.setMessage(message);
                    android.app.Dialog alertDlg = a4.AppUtils.createDialog("Tamam", "OK", builder, null);
                    alertDlg.setOnKeyListener(app.ui.LocalizedStrings.helper);
                    // Any failure of show() is swallowed, so the click never crashes the screen.
                    try {
                        alertDlg.show();
                        return;
                    } catch (Exception ignored2) {
                        return;
                    }
                }
            }
            case 1: {
                com.bradetor.tamirkolay.MainActivity ctx = this.activity;
                ctx.startActivity(new android.content.Intent(ctx, com.bradetor.tamirkolay.LicenseActivity.class));
                return;
            }
            default: {
                com.bradetor.tamirkolay.MainActivity ctx = this.activity;
                // The kind-4 callback turns a code string into a trimmed, upper-case plate and
                // opens VehicleHistoryActivity. It is stored before the scan screen starts.
                app.ui.LocalizedStrings.listener = new MainScreenCallback(ctx, 4);
                ctx.startActivity(new android.content.Intent(ctx, com.bradetor.tamirkolay.ScanActivity.class));
                return;
            }
        }
    }
}
