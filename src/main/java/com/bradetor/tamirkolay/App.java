/*
 * Application entry that runs on each process start. It loads the saved language choice into the
 * shared English-mode flag, brings the periodic Drive backup job in line with the drive
 * preferences, and then installs a crash logger that wraps the earlier uncaught-exception handler.
 * The scheduling method is public and static, so other code can call it again whenever the drive
 * preferences change.
 */
package com.bradetor.tamirkolay;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import kotlin.collections.CollectionsKt;
import androidx.work.Constraints;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;

import workimpl.EnqueueAction;
import workimpl.EnqueueRunnable;
import androidx.work.impl.WorkManagerImpl;

import androidx.work.impl.utils.SerialExecutorImpl;

import app.ui.CrashLogger;
import app.ui.LocalizedStrings;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import core.OptionsBuilder;

import workops.CancelByNameTask;

import kotlin.jvm.internal.Intrinsics;

public final class App extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        SharedPreferences p = getSharedPreferences("ayarlar", MODE_PRIVATE);
        // dil: 0 = telefon dili, 1 = Turkce, 2 = Ingilizce
        int dil = p.getInt("dil", 0);
        // Turkish is used when dil is 1, or when dil is anything other than 1 or 2 and the device
        // language is "tr". For example, dil 0 on a device set to tr gives englishMode false, dil
        // 0 on an en device gives true, and dil 2 gives true whatever the device language is.
        LocalizedStrings.englishMode = dil != 1 && (dil == 2 || !Intrinsics.areEqual(Locale.getDefault().getLanguage(), "tr"));

        scheduleDriveBackup(this);

        // Uncaught crash capture; the previous default handler is passed along.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogger(this, defaultHandler));
    }

    /**
     * Drive bagli ve otomatik yedek aciksa periyodik yedek isi kuyruga alinir, degilse iptal edilir. Called at app
     * start and by Settings right after drive.bagli is written, so connecting or disconnecting takes effect at once.
     */
    public static void scheduleDriveBackup(Context context) {
        // Below Android 12 (S) nothing is enqueued or cancelled, so a job enqueued earlier is left
        // as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                WorkManagerImpl wm = WorkManagerImpl.getInstance(context);
                // Both flags must be true. bagli defaults to false and otomatik to true, so a
                // fresh install schedules nothing until Drive is connected.
                if (context.getSharedPreferences("drive", MODE_PRIVATE).getBoolean("bagli", false)
                        && context.getSharedPreferences("drive", MODE_PRIVATE).getBoolean("otomatik", true)) {
                    LinkedHashSet ks = new LinkedHashSet();
                    // The empty set is turned into a read-only set and passed as the constraints'
                    // last argument.
                    Set set = CollectionsKt.toSet(ks);
                    // "wifi" ayarina gore ag kisiti secilir
                    int networkType = context.getSharedPreferences("drive", MODE_PRIVATE).getBoolean("wifi", true)
                            ? 3 : 2;
                    Constraints c = new Constraints(networkType, false, false, true, false, -1L, -1L, set);
                    TimeUnit timeUnit = TimeUnit.HOURS;
                    // A 24-hour period makes the job repeat about once a day while its constraints
                    // are met.
                    WorkRequest.Builder builder = new PeriodicWorkRequest.Builder(DriveBackupWorker.class, 24, timeUnit);
                    builder.spec.constraints = c;
                    WorkRequest request = builder.build();
                    OptionsBuilder operation = new OptionsBuilder(2);
                    // The cancel branch uses the same unique name, drive_yedek, so enqueue and
                    // cancel act on one named job. The enqueue itself runs later on WorkManager's
                    // serial executor, so this method returns before the job is stored.
                    EnqueueAction action = new EnqueueAction(request, wm, "drive_yedek", operation, 0);
                    ((SerialExecutorImpl) wm.taskExecutor.serialExecutor).execute(new EnqueueRunnable(wm, "drive_yedek", operation, action, request, 1));
                } else {
                    // Drive devre disi: planlanmis yedegi iptal et
                    CancelByNameTask cc = new CancelByNameTask(wm, "drive_yedek", true);
                    wm.taskExecutor.submit(cc);
                }
            } catch (Exception ignored) {}
        }
    }
}
