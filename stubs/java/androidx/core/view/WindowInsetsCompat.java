// Stand-in for androidx.core.view.WindowInsetsCompat on android.view.WindowInsets: getInsets(typeMask) with the
// WindowInsetsCompat.Type bits (1 status bars, 2 navigation bars, 4 caption bar, 8 ime, 16 system gestures,
// 32 mandatory system gestures, 64 tappable element, 128 display cutout).
package androidx.core.view;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public final class WindowInsetsCompat {
    private final WindowInsets insets;

    public WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }

    public Insets getInsets(int typeMask) {
        int types = 0;
        if ((typeMask & 1) != 0) types |= WindowInsets.Type.statusBars();
        if ((typeMask & 2) != 0) types |= WindowInsets.Type.navigationBars();
        if ((typeMask & 4) != 0) types |= WindowInsets.Type.captionBar();
        if ((typeMask & 8) != 0) types |= WindowInsets.Type.ime();
        if ((typeMask & 16) != 0) types |= WindowInsets.Type.systemGestures();
        if ((typeMask & 32) != 0) types |= WindowInsets.Type.mandatorySystemGestures();
        if ((typeMask & 64) != 0) types |= WindowInsets.Type.tappableElement();
        if ((typeMask & 128) != 0) types |= WindowInsets.Type.displayCutout();
        return new Insets(insets.getInsets(types));
    }
}
