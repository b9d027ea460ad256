// Stand-in for androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener (u) on
// View.setOnApplyWindowInsetsListener.
package b1;

import android.view.View;
import android.view.WindowInsets;

public final class c0_2 {
    private c0_2() {}

    public static void u(View view, final q_2 listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                return listener.a(v, new g1_2(insets)).toWindowInsets();
            }
        });
    }
}
