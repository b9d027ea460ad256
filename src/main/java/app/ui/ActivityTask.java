// The app's small (Activity, kind) actions.
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.bradetor.tamirkolay.LicenseActivity;
import com.bradetor.tamirkolay.VehicleCheckInActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 1: feedback e-mail (help screen). Kind 2: open the licence screen. Kind 3: voice input for
 * the check-in complaint, answered on the check-in screen's speechLauncher (result mode 0).
 */
public final class ActivityTask implements Function0<Object> {
    public final Activity activity;
    public final int kind;

    public ActivityTask(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 1:
                LocalizedStrings.sendFeedbackEmail(this.activity);
                break;
            case 2:
                this.activity.startActivity(new Intent(this.activity, LicenseActivity.class));
                break;
            case 3: {
                VehicleCheckInActivity checkIn = (VehicleCheckInActivity) this.activity;
                Intent intent = VoiceInputListener.speechIntent(LocalizedStrings.localize("Şikayeti veya istenen işlemi söyleyin...", "Say the complaint or requested work..."));
                try {
                    checkIn.speechLauncher.launch(intent);
                } catch (Exception e) {
                    Toast.makeText(checkIn, LocalizedStrings.localize("Konuşma tanıma açılamadı.", "Could not start voice input."), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
