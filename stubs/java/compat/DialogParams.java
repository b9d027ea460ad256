// Stand-in for androidx.appcompat.app.AlertController.AlertParams under a word name (the fields the code sets).
package compat;

import android.view.View;

public final class DialogParams {
    public CharSequence title;
    public View customView;
    public CharSequence negativeText;
}
