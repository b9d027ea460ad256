// Stand-in for androidx.core.view.OnApplyWindowInsetsListener (a = onApplyWindowInsets).
package b1;

import android.view.View;

public interface q_2 {
    g1_2 a(View view, g1_2 insets);
}
