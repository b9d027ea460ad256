/*
 * Makes a click switch the ScanActivity to the tab at the index fixed when the listener was
 * created.
 */
package app.ui;

import android.view.View;

import com.bradetor.tamirkolay.ScanActivity;

public final class ScanRetryListener implements View.OnClickListener {
    public final ScanActivity activity;
    public final int index;

    public ScanRetryListener(ScanActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.selectTab(this.index);
    }
}
