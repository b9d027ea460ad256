/*
 * Draws a scanning overlay: a dimmed view with a clear rounded frame cut out of it, an amber
 * border, and a green line that sweeps down and back up inside the frame with a fading trail. An
 * instruction text sits above the frame. An animator started on attach and cancelled on detach
 * feeds progress through ScanLineAnimationListener. onDraw turns progress into the line's position
 * and uses the last drawn value to decide which side the trail is on.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.bradetor.tamirkolay.ScanActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ScanOverlayView extends View {
    public ValueAnimator animator;
    /**
     * frameRect is recomputed from the view's size on every draw.
     */
    public final RectF frameRect;
    public final Paint clearPaint = new Paint();
    public final Paint dimPaint = new Paint();
    public final Paint gradientPaint = new Paint();
    public final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * progress runs from 0 at the frame's top to 1 at its bottom.
     */
    public float progress;
    // The progress drawn last, and whether the line has since moved up.
    private float drawnProgress;
    private boolean movingUp;

    public ScanOverlayView(ScanActivity scanActivity) {
        super(scanActivity);
        this.dimPaint.setColor(Color.parseColor("#99000000"));
        this.dimPaint.setStyle(Paint.Style.FILL);
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.strokePaint.setColor(Color.parseColor("#F59E0B"));
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(6.0f);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(34.0f);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.frameRect = new RectF();
        this.guidePaint.setStrokeWidth(5.0f);
        this.guidePaint.setColor(Color.parseColor("#22C55E"));
        // A software layer gives the view its own bitmap, so the CLEAR paint leaves transparent
        // pixels in the dim fill and whatever is behind the view shows through the frame.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator runs from 0 to 1 over 1300 ms, repeating forever (-1) and reversing each
        // cycle (mode 2), so the line goes down and then back up, easing at both ends.
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimatorOfFloat.setDuration(1300L);
        valueAnimatorOfFloat.setRepeatCount(-1);
        valueAnimatorOfFloat.setRepeatMode(2);
        valueAnimatorOfFloat.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimatorOfFloat.addUpdateListener(new ScanLineAnimationListener(this));
        valueAnimatorOfFloat.start();
        this.animator = valueAnimatorOfFloat;
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        // The animator is cancelled and dropped so no update reaches a detached view; a later
        // attach creates a new one.
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.animator = null;
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // The frame is 86% of the width, centred horizontally, and a fixed 440 px tall, centred
        // vertically and then raised by 20. On a 1000 × 1800 view it spans x 70–930 and y
        // 660–1100.
        float frameWidth = width * 0.86f;
        float frameLeft = (width - frameWidth) / 2.0f;
        float frameTop = ((height - 440.0f) / 2.0f) - 20.0f;
        this.frameRect.set(frameLeft, frameTop, frameWidth + frameLeft, 440.0f + frameTop);
        canvas.drawRect(0.0f, 0.0f, width, height, this.dimPaint);
        RectF rectF = this.frameRect;
        // The order matters: the dim fill comes first, the clear pass then cuts the frame out of
        // it, and the border is drawn on top.
        canvas.drawRoundRect(rectF, 24.0f, 24.0f, this.clearPaint);
        canvas.drawRoundRect(rectF, 24.0f, 24.0f, this.strokePaint);
        float rectTop = rectF.top;
        float gradientStart;
        // lineY maps progress into the frame. The trail is 18% of the frame's height, which is
        // 79.2 px for the 440 px frame.
        float lineY = (this.progress * (rectF.bottom - rectTop)) + rectTop;
        float trailLength = this.frameRect.height() * 0.18f;
        // The fading trail follows the scan line in its direction of travel
        if (this.progress != this.drawnProgress) {
            this.movingUp = this.progress < this.drawnProgress;
            this.drawnProgress = this.progress;
        }
        // Moving down puts the trail above the line; moving up puts it below.
        if (!this.movingUp) {
            gradientStart = lineY - trailLength;
        } else {
            gradientStart = lineY + trailLength;
        }
        // The gradient runs from fully transparent (colour 0) at the trail's far end to
        // translucent green at the line. The min/max rectangle keeps the fill within the trail in
        // either direction.
        LinearGradient linearGradient = new LinearGradient(0.0f, gradientStart, 0.0f, lineY, 0, Color.argb(120, 34, 197, 94), Shader.TileMode.CLAMP);
        Paint paint = this.gradientPaint;
        paint.setShader(linearGradient);
        RectF bounds = this.frameRect;
        canvas.drawRect(bounds.left, Math.min(gradientStart, lineY), bounds.right, Math.max(gradientStart, lineY), paint);
        // The line is inset 8 px from each side of the frame. The instruction text is centred 28
        // px above the frame's top.
        canvas.drawLine(this.frameRect.left + 8.0f, lineY, this.frameRect.right - 8.0f, lineY, this.guidePaint);
        canvas.drawText(LocalizedStrings.localize("Şasi No (VIN), Plaka veya Barkodu çerçeveye hizalayın", "Align VIN, Plate or Barcode inside frame"), width / 2.0f, frameTop - 28.0f, this.textPaint);
    }
}
