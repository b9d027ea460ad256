/*
 * Holds one field definition for an input dialog: its label, its Android input type and its
 * starting value. The constructor's flag mask can override the type and the value.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class InputField {
    public final String label;
    public final int inputType;
    public final String defaultValue;

    // Bit 2 of defaultsMask replaces inputType with 16385, bit 4 replaces defaultValue with ""
    public InputField(int inputType, int defaultsMask, String label, String defaultValue) {
        if ((defaultsMask & 2) != 0) {
            inputType = 16385;
        }
        if ((defaultsMask & 4) != 0) {
            defaultValue = "";
        }
        // After the flag substitution the value must not be null. Passing null without flag 4
        // throws. Mask 30 has flags 2 and 4, which gives type 16385 and "". Mask 28 has flag 4 but
        // not flag 2, so it keeps type 2 and gives "".
        Intrinsics.checkNotNullParameter(defaultValue, "value");
        this.label = label;
        this.inputType = inputType;
        this.defaultValue = defaultValue;
    }
}
