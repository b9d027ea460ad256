/*
 * Handles a click in one of five ways, chosen by the kind passed to the constructor. The untyped
 * fields flag and extra are cast to whatever that kind expects, so a caller must pass matching
 * objects or the click throws ClassCastException. The kinds are: switching the torch on a scan
 * screen, switching a payment-mode code and its button, confirming deletion of a photo proof,
 * opening an order's detail screen, and running a voice-input action that reports its own failure.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.CameraControl;
import androidx.camera.lifecycle.LifecycleCamera;

import com.bradetor.tamirkolay.OrderDetailActivity;
import com.bradetor.tamirkolay.ScanActivity;
import com.bradetor.tamirkolay.VehicleHistoryActivity;

import a4.AppUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object extra;
    public final Object flag;

    public ActionClickListener2(Object flag, int kind, Object extra) {
        this.kind = kind;
        this.flag = flag;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            // Kind 2: flag is the ScanActivity and extra a TextView. pendingFlag is flipped first,
            // and its new value is what enableTorch receives.
            case 2:
                ((ScanActivity) this.flag).pendingFlag = !((ScanActivity) this.flag).pendingFlag;
                boolean torchEnabled = ((ScanActivity) this.flag).pendingFlag;
                CameraScanner cameraScanner = ((ScanActivity) this.flag).scanner;
                // A null scanner throws Kotlin's uninitialized-property exception before any torch
                // or alpha change is made.
                if (cameraScanner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
                // A missing camera or camera control is skipped and any exception is swallowed, so
                // the alpha below still updates: full opacity for on, 0.6 for off.
                try {
                    LifecycleCamera camera = cameraScanner.camera;
                    if (camera != null) {
                        CameraControl cameraControl = camera.getCameraControl();
                        if (cameraControl != null) {
                            cameraControl.enableTorch(torchEnabled);
                        }
                    }
                } catch (Exception unused) {
                }
                ((TextView) this.extra).setAlpha(((ScanActivity) this.flag).pendingFlag ? 1.0f : 0.6f);
                return;
            // Kind 0: flag holds an ObjectRef with a code. Any value other than ACIK_HESAP_BORC,
            // null included, switches to ACIK_HESAP_BORC, and the button's text and background
            // follow the new code.
            case 0:
                if (Intrinsics.areEqual(((kotlin.jvm.internal.Ref.ObjectRef) this.flag).element, "ACIK_HESAP_BORC")) {
                    ((kotlin.jvm.internal.Ref.ObjectRef) this.flag).element = "PESIN_ODENDI";
                    ((Button) this.extra).setText("💵 " + LocalizedStrings.localize("Peşin Ödedik (Kasadan Çıkış)", "Paid Cash"));
                    ((Button) this.extra).setBackgroundColor(Color.rgb(220, 252, 231));
                } else {
                    ((kotlin.jvm.internal.Ref.ObjectRef) this.flag).element = "ACIK_HESAP_BORC";
                    ((Button) this.extra).setText("📒 " + LocalizedStrings.localize("Parçacı Defterine Yaz (Borçlan)", "Charge to Supplier Account"));
                    ((Button) this.extra).setBackgroundColor(Color.rgb(254, 243, 199));
                }
                return;
            case 1:
                // Kind 1: nothing is deleted by the click itself. The ServiceMedia in extra is
                // wrapped in a BackgroundTask of kind 3, and that task is handed to the confirm
                // dialog.
                ServiceReports.showConfirmDialog((OrderDetailActivity) this.flag, LocalizedStrings.localize("Kanıtı Sil", "Delete Proof"), LocalizedStrings.localize("Bu fotoğraf kanıtı silinsin mi?", "Delete this photo proof?"), LocalizedStrings.localize("Sil", "Delete"), null, new BackgroundTask((OrderDetailActivity) this.flag, 3, (ServiceMedia) this.extra), 32);
                return;
            case 3:
                VehicleHistoryActivity context = (VehicleHistoryActivity) this.flag;
                ServiceOrder order = (ServiceOrder) this.extra;
                // Kind 3: opens the order detail screen for the ServiceOrder in extra, passing its
                // id under extra_order_id.
                context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("extra_order_id", order.id));
                return;
            // Every kind other than 0 to 3 lands here. flag is a Function0 and extra is the
            // Activity that reports a failure.
            default:
                Function0 action = (Function0) this.flag;
                Activity activity = (Activity) this.extra;
                try {
                    action.invoke();
                } catch (Exception unused2) {
                    String title = LocalizedStrings.localize("Sesle Yaz", "Voice Input");
                    String message = LocalizedStrings.localize("Konuşma tanıma başlatılamadı.", "Could not start voice recognition.");
                    // The error dialog is skipped when the activity is finishing or destroyed, and
                    // a failure of show itself is ignored, so a failed voice start never crashes
                    // the click.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(title);
                        builder.setMessage(message);
                        Dialog dialog = AppUtils.createDialog("Tamam", "OK", builder, null);
                        dialog.setOnKeyListener(LocalizedStrings.helper);
                        try {
                            dialog.show();
                        } catch (Exception ignored) {
                        }
                    }
                }
                return;
        }
    }
}
