package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes a captured integer value to a callback.
 */
public final class IntValueAction implements Function0 {

    public final Function1 callback;
    public final int value;

    public IntValueAction(Function1 callback, int value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Always passes the integer value to the callback
        Integer boxed = this.value;
        this.callback.invoke(boxed);
        return Unit.INSTANCE;
    }
}
