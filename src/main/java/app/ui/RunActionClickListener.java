/*
 * Adapts a stored Kotlin function to an Android click listener so that a tap runs that action.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Click listener that runs the given action; every {@code kind} does the same. */
public final class RunActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Function0 action;

    public RunActionClickListener(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // The clicked View is ignored and the action's return value is discarded, so only the
        // action's side effects matter.
        Function0 action = this.action;
        switch (this.kind) {
            case 0:
                action.invoke();
                break;
            case 1:
                action.invoke();
                break;
            case 2:
                action.invoke();
                break;
            default:
                action.invoke();
                break;
        }
    }
}
