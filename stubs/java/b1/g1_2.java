// Stand-in for androidx.core.view.WindowInsetsCompat on android.view.WindowInsets: field a = its Impl, whose
// f(typeMask) = getInsets(typeMask) with the WindowInsetsCompat.Type bits (1 status bars, 2 navigation bars,
// 4 caption bar, 8 ime, 16 system gestures, 32 mandatory system gestures, 64 tappable element, 128 display cutout).
package b1;

import android.view.WindowInsets;

public final class g1_2 {
    public final Impl a;
    private final WindowInsets insets;

    public g1_2(WindowInsets insets) {
        this.insets = insets;
        this.a = new Impl(insets);
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }

    public static final class Impl {
        private final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public u0.c_2 f(int typeMask) {
            int types = 0;
            if ((typeMask & 1) != 0) types |= WindowInsets.Type.statusBars();
            if ((typeMask & 2) != 0) types |= WindowInsets.Type.navigationBars();
            if ((typeMask & 4) != 0) types |= WindowInsets.Type.captionBar();
            if ((typeMask & 8) != 0) types |= WindowInsets.Type.ime();
            if ((typeMask & 16) != 0) types |= WindowInsets.Type.systemGestures();
            if ((typeMask & 32) != 0) types |= WindowInsets.Type.mandatorySystemGestures();
            if ((typeMask & 64) != 0) types |= WindowInsets.Type.tappableElement();
            if ((typeMask & 128) != 0) types |= WindowInsets.Type.displayCutout();
            return new u0.c_2(insets.getInsets(types));
        }
    }
}
