// App code under a library-looking name (PROJECT.md §3.14): the scan overlay's ValueAnimator update listener.
package b1;

import android.animation.ValueAnimator;

import app.ui.ScanOverlayView;

public final class p0_2 implements ValueAnimator.AnimatorUpdateListener {
    public final ScanOverlayView view;

    public p0_2(ScanOverlayView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The guide line follows the animated 0..1 value; redraw to move it.
        this.view.progress = (Float) animation.getAnimatedValue();
        this.view.invalidate();
    }
}
