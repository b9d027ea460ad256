// Stand-in for androidx.appcompat.app.AlertController.AlertParams (scrambled fields): d title, f message,
// i negative button text, j/k neutral button text and listener, l cancelable, r custom view.
package e;

import android.content.DialogInterface;
import android.view.View;

public final class c_2 {
    public CharSequence d;
    public CharSequence f;
    public CharSequence i;
    public CharSequence j;
    public DialogInterface.OnClickListener k;
    public boolean l = true;
    public View r;
}
