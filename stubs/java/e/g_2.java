// Stand-in for androidx.appcompat.app.AlertDialog.Builder (scrambled): field b = its AlertParams (e.c_2),
// c = setPositiveButton, d = show, a = create.
package e;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class g_2 extends AlertDialog.Builder {
    public final Object b = new c_2();

    public g_2(Context context) {
        super(context);
    }

    public AlertDialog.Builder c(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public AlertDialog d() {
        return show();
    }

    public AlertDialog a() {
        return create();
    }

    @Override
    protected void applyParams() {
        c_2 p = (c_2) b;
        if (p.d != null) setTitle(p.d);
        if (p.f != null) setMessage(p.f);
        if (p.i != null) setNegativeButton(p.i, null);
        if (p.j != null) setNeutralButton(p.j, p.k);
        if (p.r != null) setView(p.r);
        setCancelable(p.l);
    }
}
