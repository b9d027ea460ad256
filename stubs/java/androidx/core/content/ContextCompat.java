// Stand-in for androidx.core.content.ContextCompat.getMainExecutor.
package androidx.core.content;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ContextCompat {
    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
