package app.ui;

import android.graphics.Rect;

import com.google.mlkit.vision.text.Text;

import java.util.Comparator;

/**
 * Sorts text layers by how close their box centre is to the view centre, nearest first.
 */
public final class ViewDistanceComparator implements Comparator {
    public final float viewWidth;
    public final float viewHeight;

    public ViewDistanceComparator(float viewWidth, float viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // The lines are ML Kit Text.Line objects.
        Rect rect = ((Text.Line) obj).getBoundingBox();
        float height = this.viewHeight;
        float width = this.viewWidth;
        Rect otherRect = ((Text.Line) obj2).getBoundingBox();
        // Orders by distance of the box center from the view center; missing bounds count as 1.0
        return Double.compare(rect != null && width > 0.0f && height > 0.0f ? Math.hypot((rect.centerX() / width) - 0.5d, (rect.centerY() / height) - 0.5d) : 1.0d, otherRect != null && width > 0.0f && height > 0.0f ? Math.hypot((otherRect.centerX() / width) - 0.5d, (otherRect.centerY() / height) - 0.5d) : 1.0d);
    }
}
