/*
 * A single callback for the settings screen, where kind chooses the action, mostly a write to the
 * ayarlar shared preferences. The argument type depends on kind: a Number, a Boolean, a String
 * message, or a List of form field values of which only the first entry is read. Kinds 3, 4, 5, 6,
 * 8 and the default call buildSettings afterwards so the screen shows the new value, while kinds
 * 1, 9 and 10 only store the flag. Most kinds return Unit; the form kinds return null or an error
 * message, and kind 2 returns a dp value.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bradetor.tamirkolay.SettingsActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SettingsPreferenceHandler implements Function1 {
    public final int kind;
    public final SettingsActivity activity;

    public SettingsPreferenceHandler(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        final int i = kind;
        String errorMessage = null;
        Unit unit = Unit.INSTANCE;
        final SettingsActivity settingsActivity = activity;
        switch (i) {
            case 0: {
                int intValue = ((Number) obj).intValue();
                Intrinsics.checkNotNullParameter(settingsActivity, "ctx");
                // Only a value that differs from the stored one (default 0) is written and
                // triggers a restart, so picking the current language does nothing.
                if (intValue != settingsActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("dil", 0)) {
                    // commit writes synchronously, unlike apply, so the new value is stored before
                    // the relaunch clears the task.
                    settingsActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).edit().putInt("dil", intValue).commit();
                    Intent launchIntent = settingsActivity.getPackageManager()
                            .getLaunchIntentForPackage(settingsActivity.getPackageName());
                    if (launchIntent != null) {
                        // Relaunch the app in a fresh task after the language change
                        Intent restartIntent = launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        if (restartIntent != null) {
                            // Posts TaskRunner kind 11 with the relaunch intent on the main
                            // thread, 500 ms after this callback returns.
                            new Handler(Looper.getMainLooper()).postDelayed(new app.tasks.TaskRunner(settingsActivity, 11, restartIntent), 500L);
                        }
                    }
                }
                return unit;
            }
            case 1: {
                final boolean hideCosts = ((Boolean) obj).booleanValue();
                Intrinsics.checkNotNullParameter(settingsActivity, "ctx");
                // apply stores the flag asynchronously; this setting needs no screen rebuild.
                settingsActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).edit().putBoolean("maliyet_gizle", hideCosts).apply();
                return unit;
            }
            case 2: {
                int intValue = ((Number) obj).intValue();
                // Returns the boxed UiHelper.dp result, not Unit.
                return UiHelper.dp(settingsActivity, intValue);
            }
            case 3: {
                final List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "f");
                // Only the first form field is read. It is trimmed before saving, and the method
                // returns null, the same result case 4 gives for valid input.
                String value = (String) list.get(0);
                Intrinsics.checkNotNullParameter(settingsActivity, "ctx");
                Intrinsics.checkNotNullParameter(value, "v");
                settingsActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).edit().putString("isletme", StringsKt.trim(value).toString()).apply();
                settingsActivity.buildSettings();
                return null;
            }
            case 4: {
                final List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "f");
                // Non-numeric text gives null and fails the check just as out-of-range numbers do.
                // For example, 30 is saved, while 0, 366 or abc return the localized range message
                // and store nothing.
                Integer days = StringsKt.toIntOrNull((String) list.get(0));
                if (days != null && days.intValue() >= 1 && days.intValue() <= 365) {
                    int reminderDays = days;
                    Intrinsics.checkNotNullParameter(settingsActivity, "ctx");
                    final SharedPreferences prefs = settingsActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE);
                    prefs.edit().putInt("bakim_hatirlatma_gun", reminderDays).apply();
                    settingsActivity.buildSettings();
                } else {
                    errorMessage = LocalizedStrings.localize("1-365 arası gün girin", "Enter between 1-365 days");
                }
                // null when the value was saved, the message otherwise.
                return errorMessage;
            }
            case 5: {
                final List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "f");
                String value = (String) list.get(0);
                Intrinsics.checkNotNullParameter(settingsActivity, "ctx");
                Intrinsics.checkNotNullParameter(value, "v");
                settingsActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).edit().putString("musteri_parca_notu", StringsKt.trim(value).toString()).apply();
                settingsActivity.buildSettings();
                return null;
            }
            case 6: {
                final List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "f");
                String value = (String) list.get(0);
                Intrinsics.checkNotNullParameter(settingsActivity, "ctx");
                Intrinsics.checkNotNullParameter(value, "v");
                settingsActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).edit().putString("isletme_tel", StringsKt.trim(value).toString()).apply();
                settingsActivity.buildSettings();
                return null;
            }
            case 7: {
                final String message = (String) obj;
                // A null argument shows the default test-page message; any other string is shown
                // as given.
                Toast.makeText(settingsActivity, message == null ? LocalizedStrings.localize("Deneme sayfası gönderildi", "Test page sent") : message, Toast.LENGTH_LONG).show();
                return unit;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(settingsActivity, "ctx");
                final SharedPreferences prefs2 = settingsActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE);
                // The Number is stored as an int under okuyucu.
                prefs2.edit().putInt("okuyucu", ((Number) obj).intValue()).apply();
                settingsActivity.buildSettings();
                return unit;
            }
            case 9: {
                final boolean ok = ((Boolean) obj).booleanValue();
                Intrinsics.checkNotNullParameter(settingsActivity, "ctx");
                final SharedPreferences prefs3 = settingsActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE);
                prefs3.edit().putBoolean("ses", ok).apply();
                return unit;
            }
            case 10: {
                final boolean ok2 = ((Boolean) obj).booleanValue();
                Intrinsics.checkNotNullParameter(settingsActivity, "ctx");
                final SharedPreferences prefs4 = settingsActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE);
                prefs4.edit().putBoolean("titresim", ok2).apply();
                return unit;
            }
            default: {
                // Every kind above 10 lands here and stores the Number as yazici_genislik.
                int width = ((Number) obj).intValue();
                Intrinsics.checkNotNullParameter(settingsActivity, "ctx");
                final SharedPreferences prefs5 = settingsActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE);
                prefs5.edit().putInt("yazici_genislik", width).apply();
                settingsActivity.buildSettings();
                return unit;
            }
        }
    }
}
