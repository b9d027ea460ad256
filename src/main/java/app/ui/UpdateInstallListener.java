/*
 * Handles the Update button of the new-version dialog. It first checks that the app may install
 * packages; without that right, it explains how to grant it and stops. With it, it shows a
 * non-cancelable progress dialog and starts a background thread running PrintOrDownloadTask with
 * mode 1, handing over the update info, progress bar, status text and dialog.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import kotlin.concurrent.ThreadsKt;

public final class UpdateInstallListener implements android.content.DialogInterface.OnClickListener {
    public final android.app.Activity activity;
    public final app.ui.DeviceInfo updateInfo;

    public UpdateInstallListener(android.app.Activity activity, app.ui.DeviceInfo updateInfo) {
        this.activity = activity;
        this.updateInfo = updateInfo;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(android.content.DialogInterface dialog, int which) {
        android.app.Activity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Without install permission no download starts. The user is pointed to settings through
        // DialogClickListener kind 2 and has to tap Update again afterwards.
        if (!activity.getPackageManager().canRequestPackageInstalls()) {
            AlertDialog.Builder error = new AlertDialog.Builder(activity);
            error.setTitle(app.ui.LocalizedStrings.localize("İzin gerekli", "Permission required"));
            error.setMessage(app.ui.LocalizedStrings.localize("Güncellemeyi kurabilmek için bu uygulamaya "
                    + "\"Bu kaynaktan yüklemeye izin ver\" izni verin, sonra tekrar deneyin.",
                    "To install the update, give this app the \"Allow from this source\" permission, then try again."));
            error.setPositiveButton(app.ui.LocalizedStrings.localize("Ayarlara git", "Open settings"),
                    new app.ui.DialogClickListener(2, activity));
            error.setNegativeButton(app.ui.LocalizedStrings.localize("Vazgeç", "Cancel"), null);
            try {
                error.show();
            } catch (Exception ignored) {
            }
            return;
        }

        // 20 dp of padding around the content, converted to pixels for this screen.
        int p = app.ui.UiHelper.dp(activity, 20);
        android.widget.ProgressBar progress = new android.widget.ProgressBar(activity,
                null, android.R.attr.progressBarStyleHorizontal);
        // The bar runs on a 0 to 100 scale and starts empty.
        progress.setMax(100);

        android.widget.TextView statusText = new android.widget.TextView(activity);
        statusText.setText(app.ui.LocalizedStrings.localize("İndiriliyor...", "Downloading..."));
        statusText.setPadding(0, 0, 0, app.ui.UiHelper.dp(activity, 8));

        android.widget.LinearLayout container = new android.widget.LinearLayout(activity);
        container.setOrientation(android.widget.LinearLayout.VERTICAL);
        container.setPadding(p, p, p, p);
        container.addView(statusText);
        container.addView(progress, new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(app.ui.LocalizedStrings.localize("Güncelleme", "Update"));
        builder.setView(container);
        // The dialog is not cancelable by the user. After this method returns, the task is the
        // only holder of the dialog.
        builder.setCancelable(false);
        android.app.Dialog dlg = builder.create();
        try {
            dlg.show();
        } catch (Exception ignored) {
        }

        app.ui.PrintOrDownloadTask down = new app.ui.PrintOrDownloadTask(activity, updateInfo,
                progress, statusText, dlg, 1);
        // thread(true, false, null, null, -1, ...) starts a non-daemon thread at once, with no
        // name or class loader set and default priority.
        ThreadsKt.thread(true, false, null, null, -1, down);
    }
}
