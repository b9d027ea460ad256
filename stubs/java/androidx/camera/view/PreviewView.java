// Stand-in for androidx.camera.view.PreviewView: a black FrameLayout whose surface provider shows the stand-in
// camera's picture (SurfaceRequest.frame) in place of a camera stream.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class PreviewView extends FrameLayout {
    private final ImageView frameView;

    public PreviewView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public camera.SurfaceProvider getSurfaceProvider() {
        return request -> {
            if (request.frame != null) {
                frameView.setImageBitmap(request.frame);
            }
        };
    }
}
