package app.ui;

import android.content.DialogInterface;

import com.bradetor.tamirkolay.MainActivity;
import kotlin.jvm.functions.Function0;

/**
 * The mode decides what target must be. Modes 0 and 1 cast it to Function0 and invoke it, and any
 * other mode casts it to MainActivity and finishes its task affinity. A mismatched target throws
 * ClassCastException on dismiss.
 */
public final class OnDismissDispatcher implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Object target;

    public OnDismissDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                ((Function0) this.target).invoke();
                return;
            case 1:
                ((Function0) this.target).invoke();
                return;
            default:
                ((MainActivity) this.target).finishAffinity();
                return;
        }
    }
}
