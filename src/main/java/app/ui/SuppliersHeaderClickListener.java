/*
 * Handles two header clicks on SuppliersActivity, chosen by mode. Mode 0 closes the screen with
 * finish(); any other mode opens an input dialog for adding a supplier. That dialog has a
 * company-name field, a phone field and an "Add" button, and ActionHandler(3, activity) receives
 * its result.
 */
package app.ui;

import android.view.View;

import com.bradetor.tamirkolay.SuppliersActivity;
import kotlin.collections.CollectionsKt;

public final class SuppliersHeaderClickListener implements View.OnClickListener {
    public final SuppliersActivity activity;
    public final int mode;

    public SuppliersHeaderClickListener(SuppliersActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.finish();
                break;
            default:
                String title = LocalizedStrings.localize("Yeni Parçacı Ekle", "Add Supplier");
                ServiceReports.showInputDialog(this.activity, title, CollectionsKt.listOf(new InputField[]{new InputField(0, 30, LocalizedStrings.localize("Firma Adı *", "Company Name *"), null), new InputField(2, 28, LocalizedStrings.localize("Telefon", "Phone"), null)}), LocalizedStrings.localize("Ekle", "Add"), null, null, new ActionHandler(3, this.activity), 240);
                break;
        }
    }
}
