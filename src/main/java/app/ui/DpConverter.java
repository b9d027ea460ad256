/*
 * Adapts UiHelper.dp to a Kotlin Function1: invoke unboxes its argument as an Integer, converts it
 * with the stored activity and returns the result boxed as an Integer.
 */
package app.ui;

import android.app.Activity;
import kotlin.jvm.functions.Function1;

public final class DpConverter implements Function1 {

    public final int kind;

    public final Activity activity;

    public DpConverter(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        int i = this.kind;
        Activity activity = this.activity;
        // A non-Integer argument throws ClassCastException, and a null one throws
        // NullPointerException on unboxing.
        int value = (Integer) o;
        int d;
        // Every branch, default included, makes the same call, so kind never changes the result.
        switch (i) {
            case 0: {
                d = UiHelper.dp(activity, value);
                break;
            }
            case 1: {
                d = UiHelper.dp(activity, value);
                break;
            }
            case 2: {
                d = UiHelper.dp(activity, value);
                break;
            }
            default: {
                d = UiHelper.dp(activity, value);
                break;
            }
        }
        return d;
    }
}
