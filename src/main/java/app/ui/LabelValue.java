/*
 * Holds a display label with its value; both fields are final.
 */
package app.ui;

public final class LabelValue {

    public final String label;

    public final String value;

    public LabelValue(String label, String value, String key) {
        this.label = label;
        this.value = value;
    }
}
