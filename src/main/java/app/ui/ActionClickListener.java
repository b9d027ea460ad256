/*
 * Handles clicks in one of four ways, picked by the mode given at construction; the stored object
 * is cast to a different type in each branch. Mode 0 closes a dialog held in a Ref.ObjectRef, mode
 * 1 finishes a ScanActivity, mode 2 clears a SignatureView, and any other value finishes an
 * AppCompatActivity. If mode and object do not match, the cast throws ClassCastException on click.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bradetor.tamirkolay.ScanActivity;

import kotlin.jvm.internal.Ref;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    public ActionClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // The dialog is read from the ref at click time, so it can be assigned after this
                // listener is built. A still-null element is skipped.
                Dialog dialog = (AlertDialog) ((Ref.ObjectRef) this.activity).element;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 1: {
                ScanActivity scanActivity = (ScanActivity) this.activity;
                scanActivity.finish();
                return;
            }
            case 2: {
                SignatureView signatureView = (SignatureView) this.activity;
                signatureView.path.reset();
                signatureView.drawing = false;
                signatureView.invalidate();
                return;
            }
            default:
                ((AppCompatActivity) this.activity).finish();
                return;
        }
    }
}
