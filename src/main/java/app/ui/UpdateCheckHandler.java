/*
 * Callback that receives the result of an update check as (info, error) and tells the user about
 * it. A null info means a failed check. Otherwise the installed version code is compared with the
 * offered code and the minimum code, and a newer version opens a dialog whose Update button hands
 * off to UpdateInstallListener. showToast separates a user-started check, which reports every
 * outcome, from a silent one, which speaks up only when an update exists.
 */
package app.ui;

import android.app.Activity;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class UpdateCheckHandler implements Function2 {
    public final Activity activity;
    public final boolean showToast;

    public UpdateCheckHandler(Activity activity, boolean showToast) {
        this.activity = activity;
        this.showToast = showToast;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object info, Object err) {
        n6.p_2 client = UpdateChecker.client;
        Activity activity = this.activity;
        // Results can arrive after the screen is gone. In that case nothing is shown and
        // UpdateChecker.updateInProgress is left as it was.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return Unit.INSTANCE;
        }
        int required = 1;
        DeviceInfo updateInfo = (DeviceInfo) info;
        String error = (String) err;
        if (updateInfo == null) {
            if (!this.showToast) {
                // For a silent check, the shared UpdateChecker.updateInProgress flag is cleared on
                // failure.
                UpdateChecker.updateInProgress = false;
            }
            if (this.showToast) {
                Toast.makeText(activity, error == null ? LocalizedStrings.localize("Kontrol edilemedi", "Could not check") : error, Toast.LENGTH_LONG).show();
            }
        } else {
            long code = 0;
            try {
                // If the package lookup throws, code stays 0 and any positive offered code is
                // treated as newer.
                code = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
            } catch (Exception ignored) {
            }
            if (updateInfo.code <= code) {
                if (this.showToast) {
                    Toast.makeText(activity, LocalizedStrings.localize(a4.AppUtils.concat("Güncel sürümü kullanıyorsunuz (",
                            UpdateChecker.getVersionName(activity), ")"),
                            "You're on the latest version (" + UpdateChecker.getVersionName(activity) + ")"), Toast.LENGTH_LONG).show();
                }
            } else {
                // An update is optional only when the installed code reaches minCode. For example,
                // installed 40 with code 45 and minCode 42 is required, while minCode 40 makes it
                // optional.
                if (code >= updateInfo.minCode) {
                    required = 0;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String title = LocalizedStrings.localize("Yeni sürüm: ".concat(updateInfo.name), "New version: ".concat(updateInfo.name));
                builder.setTitle(title);
                String message = a4.AppUtils.concat(!StringsKt.isBlank(updateInfo.notes) ? updateInfo.notes.concat("\n\n") : "",
                        LocalizedStrings.localize("Mevcut sürüm: ".concat(UpdateChecker.getVersionName(activity)),
                                "Current version: ".concat(UpdateChecker.getVersionName(activity))),
                                required != 0 ? LocalizedStrings.localize("\n\nBu güncelleme zorunludur.", "\n\nThis update is required.") : "");
                builder.setMessage(message);
                builder.setPositiveButton(LocalizedStrings.localize("Güncelle", "Update"), new UpdateInstallListener(activity, updateInfo));
                // A required update gets no cancel button and cannot be dismissed by back or by
                // outside taps.
                if (required != 0) {
                    builder.setCancelable(false);
                } else {
                    builder.setNegativeButton(LocalizedStrings.localize("Vazgeç", "Cancel"), null);
                }
                try {
                    builder.show();
                } catch (Exception ignored3) {
                }
            }
        }
        return Unit.INSTANCE;
    }
}
