// Stand-in for androidx.appcompat.app.AlertController.AlertParams under a word name (the fields the code sets).
package alerts;

public final class AlertParams {
    public CharSequence title;
    public CharSequence message;
}
