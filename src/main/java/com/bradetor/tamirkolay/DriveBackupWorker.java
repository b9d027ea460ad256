/*
 * Background worker and token helper for the periodic Drive backup. The worker checks the drive
 * preferences and gets a drive.file access token from requestToken. It then runs the backup
 * through a client built on that token and records the outcome in the drive preferences. Skipped,
 * failed and successful runs all return success to WorkManager, so WorkManager never retries them.
 * The error text goes to son_hata for display, and son_ok keeps the time of the last good run.
 */
package com.bradetor.tamirkolay;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Tasks;

import identity.SessionOptions;

import client.ClientSettings;

import app.ui.ServiceReports;
import app.ui.LocalizedStrings;

import java.util.List;
import java.util.concurrent.TimeUnit;

import core.Api;
import drive.DriveClient;

import authclient.DriveAuthClient;
import authclient.RandomSource;

/** Drive yedegini arka planda alan is; erisim izni yoksa hatayi kaydeder. */
public final class DriveBackupWorker extends Worker {
    public DriveBackupWorker(Context ctx, WorkerParameters params) { super(ctx, params); }
    @Override public final ListenableWorker.Result doWork() {
        Context context = getApplicationContext();
        if (!context.getSharedPreferences("drive", Context.MODE_PRIVATE).getBoolean("bagli", false)
                || !context.getSharedPreferences("drive", Context.MODE_PRIVATE).getBoolean("otomatik", true)) {
            return new ListenableWorker.Result.Success(Data.EMPTY); // bagli degil / otomatik kapali -> atla
        }
        String token = requestToken(context);
        String error;
        // A null token covers both a missing grant and any failure inside requestToken, and both
        // show the same connect-in-Settings message.
        if (token == null) {
            error = LocalizedStrings.localize("Google Drive izni gerekiyor: Ayarlar > Yedek > Google Drive'a bağlanın",
                    "Google Drive permission needed: connect under Settings > Backup > Google Drive");
        } else {
            try {
                // A null result counts as success, and any other string is the error text. A
                // thrown exception becomes its message, or a generic localized text when the
                // message is null.
                error = ServiceReports.ALTERNATE.backupToDrive(context, new DriveClient(token));
            } catch (Exception e) {
                error = e.getMessage();
                if (error == null) error = LocalizedStrings.localize("Yedeklenemedi", "Backup failed");
            }
        }
        // ok is taken before error is blanked, so only a null error counts as success.
        boolean ok = error == null;
        if (error == null) {
            error = "";
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("drive", Context.MODE_PRIVATE).edit();
        if (ok) {
            // Only a successful run moves son_ok forward; a failure leaves the last success time
            // as it was.
            editor.putLong("son_ok", System.currentTimeMillis());
        }
        // son_hata is cleared on success and holds the error text otherwise. apply writes in the
        // background, so doWork returns without waiting for the disk.
        editor.putString("son_hata", ok ? "" : error).apply();
        return new ListenableWorker.Result.Success(Data.EMPTY);
    }

    /** drive.file erisim belirteci; izin yoksa null. The drive.file access token, or null without access. */
    public static String requestToken(Context context) {
        String token = null;
        try {
            Api options = DriveAuthClient.API;
            // 16 random bytes encode to 22 characters: without padding, the two "=" characters of the
            // padded 24-character form are dropped.
            byte[] sessionBytes = new byte[16];
            // Each call gets a fresh random session id from 16 random bytes.
            RandomSource.RANDOM.nextBytes(sessionBytes);
            String sessionId = Base64.encodeToString(sessionBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            // This check cannot fail here, since 16 bytes always encode to 22 characters.
            Preconditions.checkNotEmpty(sessionId);
            DriveAuthClient client = new DriveAuthClient(context, options, new SessionOptions(sessionId), ClientSettings.DEFAULT);
            // Only the drive.file scope is requested; a list with this one entry also passes the
            // non-empty check below.
            List requestedScopes = CollectionsKt.listOf(new Scope(1,
                    "https://www.googleapis.com/auth/drive.file"));
            Preconditions.checkArgument(!requestedScopes.isEmpty(), "requestedScopes cannot be null or empty");
            TimeUnit unit = TimeUnit.SECONDS;
            // Tasks.await blocks the calling thread and throws if called on the main thread, so
            // this helper has to run off it, as doWork does. Any exception, including a failed or
            // interrupted task, ends in a null token.
            AuthorizationResult result = (AuthorizationResult) Tasks.await(client.authorize(new AuthorizationRequest(requestedScopes, null, false, false, null, null, null, false, null)));
            // A pending intent means the user still has to grant access in an activity, which this
            // call cannot show, so no token is returned.
            if (result.getPendingIntent() == null) token = result.getAccessToken();
        } catch (Exception ignored) {}
        return token;
    }
}
