/*
 * White drawing surface that records finger strokes into one Path and paints it with a dark,
 * round-capped 6-pixel stroke. A touch-down starts a new subpath, moves extend it with quadratic
 * curves, and lift or cancel end it with a straight segment. The path is never reset here, so
 * strokes pile up. While a finger is down the parent is asked not to intercept touches, so a
 * scrolling container cannot take over the stroke.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import kotlin.jvm.internal.Intrinsics;

public final class SignatureView extends View {
    public final Paint paint;
    public final Path path = new Path();
    /**
     * lastX and lastY hold the last point added; they serve as the control point for the next
     * curve and as the origin for the 3-pixel move threshold.
     */
    public float lastX;
    public float lastY;
    public boolean drawing;

    public SignatureView(Activity context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(15, 23, 42));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6.0f);
        // -1 is 0xFFFFFFFF, opaque white.
        setBackgroundColor(-1);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        canvas.drawPath(this.path, this.paint);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        float x = event.getX();
        float y = event.getY();
        // Cases follow the MotionEvent codes: 0 down, 1 up, 2 move, 3 cancel.
        switch (event.getAction()) {
            case 0:
                this.path.moveTo(x, y);
                this.lastX = x;
                this.lastY = y;
                this.drawing = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // Returning true on down is what makes the view receive the following move and up
                // events.
                return true;
            case 1:
            case 3:
                // Curves end at midpoints, so this straight segment carries the stroke to the
                // exact lift point.
                this.path.lineTo(x, y);
                invalidate();
                ViewParent parent2 = getParent();
                if (parent2 != null) {
                    parent2.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            case 2:
                // Moves under 3 pixels on both axes are dropped and the anchor stays put, so tiny
                // jitter adds no segments.
                float dx = Math.abs(x - this.lastX);
                float dy = Math.abs(y - this.lastY);
                // Smooth the stroke with a quadratic curve through the midpoint.
                if (dx >= 3.0f || dy >= 3.0f) {
                    float prevX = this.lastX;
                    float prevY = this.lastY;
                    // Example: last point (10,10), finger now at (16,10): dx is 6, so a curve is
                    // added with control (10,10) ending at (13,10), and (16,10) becomes the new
                    // anchor.
                    this.path.quadTo(prevX, prevY, (x + prevX) / ((float) 2), (y + prevY) / ((float) 2));
                    this.lastX = x;
                    this.lastY = y;
                    invalidate();
                }
                return true;
            default:
                // Any other action, pointer events included, goes to the default View handling.
                return super.onTouchEvent(event);
        }
    }
}
