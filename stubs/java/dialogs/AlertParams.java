// Stand-in for androidx.appcompat.app.AlertController.AlertParams under a word name (the fields the code sets).
package dialogs;

import android.content.DialogInterface;
import android.view.View;

public final class AlertParams {
    public CharSequence title;
    public CharSequence message;
    public CharSequence negativeButtonText;
    public View view;
    public CharSequence[] items;
    public DialogInterface.OnClickListener onItemClickListener;
}
