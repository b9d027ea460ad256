/*
 * Opens a supplier picker. On click it turns the supplier list into display strings, appends an
 * add-new entry and shows them in a choice dialog. The choice goes to a SupplierSelectListener,
 * which receives the same list of strings, the cost and note holders, the button and the database.
 * kind chooses the label style and is passed on to the select listener: 0 shows names only, and
 * any other value adds the phone.
 */
package app.ui;

import data.AppDatabase;
import android.view.View;
import android.widget.Button;

import com.bradetor.tamirkolay.OrderDetailActivity;

import a4.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import kotlin.collections.CollectionsKt;

public final class SupplierPickerListener implements View.OnClickListener {
    public final OrderDetailActivity activity;
    public final Button button;
    public final kotlin.jvm.internal.Ref.ObjectRef costHolder;
    public final List items;
    public final kotlin.jvm.internal.Ref.ObjectRef noteHolder;
    public final int kind;
    public final AppDatabase database;

    public SupplierPickerListener(List itemList, OrderDetailActivity orderDetailActivity, kotlin.jvm.internal.Ref.ObjectRef costHolder, kotlin.jvm.internal.Ref.ObjectRef noteHolder, Button button, AppDatabase serviceDatabase, int kind) {
        this.kind = kind;
        this.items = itemList;
        this.activity = orderDetailActivity;
        this.costHolder = costHolder;
        this.noteHolder = noteHolder;
        this.button = button;
        this.database = serviceDatabase;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                List itemList = this.items;
                // There is one entry per supplier, in list order, presized to the list's size, or
                // to 10 when it is not a Collection.
                ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(itemList, 10));
                ListIterator it = itemList.listIterator(0);
                while (it.hasNext()) {
                    names.add(((Supplier) it.next()).name);
                }
                ArrayList mutableList = new ArrayList(names);
                // The add-new entry always comes last, at an index equal to the supplier count.
                // The select listener is given this same list, so it reads exactly the strings the
                // user saw.
                mutableList.add("+ " + LocalizedStrings.localize("Yeni Parçacı Ekle", "Add New Supplier"));
                ServiceReports.showChoiceDialog(this.activity, LocalizedStrings.localize("Parçacı Seç", "Select Supplier"), mutableList, new SupplierSelectListener(mutableList, this.activity, this.costHolder, this.items, this.noteHolder, this.button, this.database, 0));
                break;
            }
            default: {
                List itemList = this.items;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(itemList, 10));
                ListIterator it = itemList.listIterator(0);
                while (it.hasNext()) {
                    Supplier supplier = (Supplier) it.next();
                    String phone = supplier.phone;
                    // A non-empty phone is appended in parentheses; with an empty phone the name
                    // still ends in a space. phone must not be null, since length() is called on
                    // it.
                    arrayList.add(supplier.name + " " + (phone.length() > 0 ? AppUtils.concat("(", phone, ")") : ""));
                }
                ArrayList mutableList2 = new ArrayList(arrayList);
                mutableList2.add("+ " + LocalizedStrings.localize("Yeni Parçacı Ekle", "Add New Supplier"));
                ServiceReports.showChoiceDialog(this.activity, LocalizedStrings.localize("Parçacı Seç", "Select Supplier"), mutableList2, new SupplierSelectListener(mutableList2, this.activity, this.costHolder, this.items, this.noteHolder, this.button, this.database, 1));
                break;
            }
        }
    }
}
