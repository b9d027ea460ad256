// Stand-in for androidx.core.content.ContextCompat.getMainExecutor.
package compat;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ContextExecutors {
    public static Executor mainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
