// Stand-in for androidx.appcompat.widget.ActionBarContextView's visibility-animation hooks (field P = the running
// animator; a = animation cancelled, b = set visibility), reached only from EscPosPrinter's unused a()/c().
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class ActionBarContextView extends FrameLayout {
    public Object P;

    public ActionBarContextView(Context context) {
        super(context);
    }

    public static void a(ActionBarContextView view) {
        view.P = null;
    }

    public static void b(ActionBarContextView view, int visibility) {
        view.setVisibility(visibility);
    }
}
