/*
 * Packs several unrelated callbacks into one Function1: the variant chosen at construction selects
 * the case, and each case casts target to the type it expects, so a mismatched target fails with
 * ClassCastException on first use. Side-effect cases return Unit, and the others return a computed
 * value or a message string.
 */
package app.ui;

import data.AppDatabase;
import android.os.SystemClock;
import android.widget.Toast;

import com.bradetor.tamirkolay.LicenseActivity;
import com.bradetor.tamirkolay.OrderDetailActivity;
import com.bradetor.tamirkolay.SuppliersActivity;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ActionHandler implements Function1 {
    public final int variant;
    public final Object target;

    public ActionHandler(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                CameraScanner cameraScanner = (CameraScanner) this.target;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "codes");
                // Records the scan start time on the scanner, then posts a TaskRunner holding the
                // codes to the activity; runOnUiThread runs it at once if the caller is already on
                // the UI thread.
                cameraScanner.startedAt = SystemClock.elapsedRealtime();
                cameraScanner.activity.runOnUiThread(new app.tasks.TaskRunner(cameraScanner, 10, list));
                return Unit.INSTANCE;
            case 1:
                LicenseActivity licenseActivity = (LicenseActivity) this.target;
                int intValue = (Integer) obj;
                return UiHelper.dp(licenseActivity, intValue);
            case 2:
                OrderDetailActivity orderDetailActivity = (OrderDetailActivity) this.target;
                String str = (String) obj;
                // A null argument means the receipt was sent, so only a short toast appears; any
                // other string is the error text, shown in a dialog that offers to open settings
                // through OrderActionTask variant 4.
                if (str == null) {
                    Toast.makeText(orderDetailActivity, LocalizedStrings.localize("Termal fi\u015f yaz\u0131c\u0131ya g\u00f6nderildi", "Receipt sent to printer"), Toast.LENGTH_SHORT).show();
                } else {
                    ServiceReports.showConfirmDialog(orderDetailActivity, LocalizedStrings.localize("Yaz\u0131c\u0131 Ba\u011flant\u0131s\u0131", "Printer Connection"), a4.AppUtils.concat(str, "\n\n", LocalizedStrings.localize("Yaz\u0131c\u0131 ayarlar\u0131n\u0131 a\u00e7mak ister misiniz?", "Open printer settings?")), LocalizedStrings.localize("Ayarlar", "Settings"), null, new OrderActionTask(orderDetailActivity, 4), 48);
                }
                return Unit.INSTANCE;
            case 3:
                SuppliersActivity suppliersActivity = (SuppliersActivity) this.target;
                List list2 = (List) obj;
                Intrinsics.checkNotNullParameter(list2, "vals");
                String string = StringsKt.trim((String) list2.get(0)).toString();
                // Saves only a non-empty trimmed name, together with the trimmed second value,
                // then reloads the list and returns null; otherwise it returns the localized
                // message and writes nothing.
                if (string.length() > 0) {
                    AppDatabase.addSupplier(AppDatabase.Companion.getDatabaseHelper(suppliersActivity), string, StringsKt.trim((String) list2.get(1)).toString());
                    suppliersActivity.loadSuppliers();
                    return null;
                }
                return LocalizedStrings.localize("Firma ad\u0131 gerekli", "Company name required");
            default:
                // An element that is the collection itself prints as a placeholder, which stops
                // toString from recursing without end.
                return obj == ((kotlin.collections.AbstractCollection) this.target) ? "(this Collection)" : String.valueOf(obj);
        }
    }
}
