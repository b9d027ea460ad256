// The scan overlay's ValueAnimator update listener.
package app.ui;

import android.animation.ValueAnimator;

public final class ScanLineAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScanOverlayView view;

    public ScanLineAnimationListener(ScanOverlayView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The guide line follows the animated 0..1 value; redraw to move it.
        this.view.progress = (Float) animation.getAnimatedValue();
        this.view.invalidate();
    }
}
