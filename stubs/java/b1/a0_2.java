// Stand-in for androidx.core.view.ViewCompat.requestApplyInsets (c) on View.requestApplyInsets.
package b1;

import android.view.View;

public final class a0_2 {
    private a0_2() {}

    public static void c(View view) {
        view.requestApplyInsets();
    }
}
