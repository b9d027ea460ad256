// Stand-in for androidx.core.view.ViewCompat on View.setOnApplyWindowInsetsListener and View.requestApplyInsets.
package androidx.core.view;

import android.view.View;
import android.view.WindowInsets;

public final class ViewCompat {
    private ViewCompat() {}

    public static void setOnApplyWindowInsetsListener(View view, final OnApplyWindowInsetsListener listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                return listener.onApplyWindowInsets(v, new WindowInsetsCompat(insets)).toWindowInsets();
            }
        });
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
