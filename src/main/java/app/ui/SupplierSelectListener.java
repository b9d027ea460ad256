/*
 * Callback for a supplier picker that receives the index of the chosen row. Choosing the last row
 * opens a "new supplier" input dialog with company-name and phone fields, and a CompanyNameAction
 * built with the same mode handles saving. Any other row copies the selected Supplier's id into
 * companyField, copies a second value into phoneField and labels the button with the supplier's
 * name. The two modes differ in that second value: mode 0 stores the supplier's name and mode 1
 * stores its phone.
 */
package app.ui;

import data.AppDatabase;
import android.widget.Button;

import com.bradetor.tamirkolay.OrderDetailActivity;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlin.collections.ArraysKt;

import java.util.ArrayList;

public final class SupplierSelectListener implements Function1 {

    public final int mode;
    /**
     * Indices other than the last are used directly as positions in supplierList, so the two lists
     * must line up entry for entry, with one extra trailing row here.
     */
    public final ArrayList suppliers;
    public final List supplierList;
    public final OrderDetailActivity activity;
    public final Ref.ObjectRef companyField;
    public final Ref.ObjectRef phoneField;
    public final Button supplierButton;
    public final AppDatabase db;

    public SupplierSelectListener(ArrayList suppliers, OrderDetailActivity activity, Ref.ObjectRef companyField, List supplierList, Ref.ObjectRef phoneField, Button supplierButton, AppDatabase db, int mode) {
        this.mode = mode;
        this.suppliers = suppliers;
        this.activity = activity;
        this.companyField = companyField;
        this.supplierList = supplierList;
        this.phoneField = phoneField;
        this.supplierButton = supplierButton;
        this.db = db;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // obj must be an Integer; the cast fails on any other type.
                int index = ((Integer) obj).intValue();
                // The last entry opens the "new supplier" dialog
                if (index == suppliers.size() - 1) {
                    // Mask 30 gives the company field input type 16385 and an empty value. Mask 28
                    // keeps the phone field at input type 2, also empty.
                    ServiceReports.showInputDialog(activity, LocalizedStrings.localize("Yeni Parçacı", "New Supplier"), ArraysKt.asList(new InputField[]{new InputField(0, 30, LocalizedStrings.localize("Firma Adı", "Company Name"), null), new InputField(2, 28, LocalizedStrings.localize("Telefon", "Phone"), null)}), LocalizedStrings.localize("Kaydet", "Save"), null, null, new CompanyNameAction(db, companyField, phoneField, supplierButton, 0), 240);
                } else {
                    // For example, with three rows, index 2 opens the dialog while index 0 selects
                    // supplierList.get(0).
                    companyField.element = ((Supplier) supplierList.get(index)).id;
                    // In this mode phoneField receives the supplier's name.
                    phoneField.element = ((Supplier) supplierList.get(index)).name;
                    supplierButton.setText("🏪 " + ((Supplier) supplierList.get(index)).name);
                }
                return Unit.INSTANCE;
            default:
                int index2 = ((Integer) obj).intValue();
                if (index2 == suppliers.size() - 1) {
                    ServiceReports.showInputDialog(activity, LocalizedStrings.localize("Yeni Parçacı", "New Supplier"), ArraysKt.asList(new InputField[]{new InputField(0, 30, LocalizedStrings.localize("Firma Adı", "Company Name"), null), new InputField(2, 28, LocalizedStrings.localize("Telefon", "Phone"), null)}), LocalizedStrings.localize("Kaydet", "Save"), null, null, new CompanyNameAction(db, companyField, phoneField, supplierButton, 1), 240);
                } else {
                    companyField.element = ((Supplier) supplierList.get(index2)).id;
                    // In this mode phoneField receives the supplier's phone number.
                    phoneField.element = ((Supplier) supplierList.get(index2)).phone;
                    // concat gives the same label as the mode 0 branch.
                    supplierButton.setText("🏪 ".concat(((Supplier) supplierList.get(index2)).name));
                }
                return Unit.INSTANCE;
        }
    }
}
