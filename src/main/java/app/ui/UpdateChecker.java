/*
 * Holds one shared client object, built once in the static initializer, and starts update checks
 * on a background thread. A volatile flag lets only the first non-forced check run, while forced
 * checks always start.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.TimeUnit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class UpdateChecker {

    /**
     * Set by the first non-forced check, and nothing in this class clears it.
     */
    public static volatile boolean updateInProgress = false;
    public static final n6.p_2 client;

    static {
        n6.o_2 builder = new n6.o_2();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        builder.r = o6.b_2.b(15L);
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        builder.s = o6.b_2.b(60L);
        client = new n6.p_2(builder);
    }

    public static void checkForUpdate(Activity activity, boolean z) {
        // Only the first non-forced check goes ahead.
        if (!z) {
            if (updateInProgress) {
                return;
            }
            updateInProgress = true;
        }
        UpdateCheckHandler updateCheckHandler = new UpdateCheckHandler(activity, z);
        BackgroundTask backgroundTask = new BackgroundTask(activity, 6, updateCheckHandler);
        // Starts the task at once on a new non-daemon thread with the default name and priority.
        ThreadsKt.thread(true, false, null, null, -1, backgroundTask);
    }

    public static String getVersionName(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        try {
            String str = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null versionName and any lookup failure both give an empty string.
            return str != null ? str : "";
        } catch (Exception unused) {
            return "";
        }
    }
}
