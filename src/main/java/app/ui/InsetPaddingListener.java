/*
 * Adds the top and bottom system insets to a view's fixed base padding each time insets are
 * dispatched, each side only when its flag is set. Left and right padding stay at their base
 * values.
 */
package app.ui;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.internal.Intrinsics;

public final class InsetPaddingListener implements OnApplyWindowInsetsListener {
    public final int paddingBottom;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingTop;
    public final boolean applyTop;
    public final boolean applyBottom;

    public InsetPaddingListener(int paddingLeft, int paddingTop, boolean applyTop, int paddingRight, int paddingBottom, boolean applyBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.applyTop = applyTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.applyBottom = applyBottom;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(view, "view");
        // 135: status bars, navigation bars, caption bar and display cutout
        Insets systemBarInsets = insets.getInsets(135);
        Intrinsics.checkNotNullExpressionValue(systemBarInsets, "getInsets(...)");
        // Padding is rebuilt from the stored base values on every call, so repeated dispatches do
        // not stack. For example, base top 8 with a 24 px inset and applyTop gives 32 on every
        // pass.
        view.setPadding(this.paddingLeft, this.paddingTop + (this.applyTop ? systemBarInsets.top : 0), this.paddingRight, this.paddingBottom + (this.applyBottom ? systemBarInsets.bottom : 0));
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
