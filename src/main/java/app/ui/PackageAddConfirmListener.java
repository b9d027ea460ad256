/*
 * Runs when the user confirms a maintenance-package dialog. Each checked catalog item becomes a
 * line on the service order. Then the next service mileage and date are computed and written to
 * both the order row and the vehicle row, a toast confirms the change, and the activity is
 * refreshed. The orders list holds pairs of a catalog item and its checkbox, so the checkbox
 * states at click time decide what is added.
 */
package app.ui;

import data.AppDatabase;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.Toast;

import com.bradetor.tamirkolay.OrderDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class PackageAddConfirmListener implements DialogInterface.OnClickListener {

    public final ArrayList orders;
    public final ServiceOrder order;
    public final AppDatabase dbHelper;
    public final Vehicle vehicle;
    public final int baseKm;
    public final OrderDetailActivity activity;

    public PackageAddConfirmListener(ArrayList orders, ServiceOrder order, AppDatabase dbHelper,
                             Vehicle vehicle, int baseKm, OrderDetailActivity activity) {
        this.orders = orders;
        this.order = order;
        this.dbHelper = dbHelper;
        this.vehicle = vehicle;
        this.baseKm = baseKm;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        ArrayList<Pair> selectedItems = new ArrayList<>();
        for (Object obj : orders) {
            // Each pair must hold a MaintenanceCatalogItem first and a CheckBox second; any other
            // type throws ClassCastException.
            Pair pair = (Pair) obj;
            Object second = pair.getSecond();
            CheckBox checkBox = (CheckBox) second;
            if (checkBox.isChecked()) {
                selectedItems.add(pair);
            }
        }

        // Presized to the number of selected pairs, since each one yields exactly one item.
        ArrayList<MaintenanceCatalogItem> catalogItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
        for (Object obj : selectedItems) {
            Pair pair = (Pair) obj;
            MaintenanceCatalogItem item = (MaintenanceCatalogItem) pair.getFirst();
            catalogItems.add(item);
        }

        for (Object obj : catalogItems) {
            MaintenanceCatalogItem item = (MaintenanceCatalogItem) obj;
            String itemName = item.itemName;
            String itemType = item.itemName;
            // Names containing "Yağ" or "Filtre" (case ignored) stay PARCA. Other items become
            // ISCILIK only when defaultAction is "KONTROL"; everything else stays PARCA. For
            // example, an item without either word and with action KONTROL is added as ISCILIK
            // with service type ISCILIK_HIZMET.
            boolean containsKeyword = StringsKt.contains(itemName, "Yağ", true);
            String kind = "PARCA";

            if (!containsKeyword) {
                boolean containsFiltre = StringsKt.contains(itemType, "Filtre", true);
                if (!containsFiltre && item.defaultAction.equals("KONTROL")) {
                    kind = "ISCILIK";
                }
            }

            String serviceType = kind.equals("ISCILIK") ? "ISCILIK_HIZMET" : "PARCACIDAN";
            // Makes one insert per selected item. An empty selection inserts nothing but still
            // updates the next km and date below.
            AppDatabase.addServiceOrderItem(dbHelper, order.id, kind, serviceType, itemType, 1.0, 0L, 0L, null, null,
                                        null, item.sourceNote, false, 28544);
        }

        int currentKm = order.currentKm;
        // A zero or negative order mileage falls back to the vehicle's last km. Example: current
        // km 0, last km 85000 and baseKm 10000 give targetKm 95000.
        if (currentKm <= 0) {
            currentKm = vehicle.lastKm;
        }
        int nextKm = baseKm;
        int targetKm = currentKm + nextKm;

        Iterator iter = catalogItems.iterator();
        Integer intervalMonths;
        // Keeps the largest intervalMonths among the selected items; for example, 6 and 12 give
        // 12. An empty selection gives null, and the code then uses 12.
        if (!iter.hasNext()) {
            intervalMonths = null;
        } else {
            intervalMonths = ((MaintenanceCatalogItem) iter.next()).intervalMonths;
            while (iter.hasNext()) {
                MaintenanceCatalogItem item = (MaintenanceCatalogItem) iter.next();
                Integer months = item.intervalMonths;
                Comparable a = intervalMonths;
                Comparable b = months;
                int cmp = a.compareTo(b);
                if (cmp < 0) {
                    intervalMonths = months;
                }
            }
        }

        // The long literal makes the product a long, so it cannot overflow int. For example, 12
        // months add 31,104,000,000 ms (360 days) to the current time.
        int months = intervalMonths != null ? intervalMonths.intValue() : 12;
        // Months are counted as 30 days in milliseconds
        long nextDate = months * 2592000000L + System.currentTimeMillis();

        // The order row and the vehicle row receive the same targetKm and nextDate, the order
        // first and then the vehicle, matching on id.
        String[] whereArgs = new String[] { String.valueOf(order.id) };
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("next_km", targetKm);
        values.put("next_date", nextDate);
        db.update("service_orders", values, "id = ?", whereArgs);

        whereArgs = new String[] { String.valueOf(vehicle.id) };
        db = dbHelper.getWritableDatabase();
        values = new ContentValues();
        values.put("next_service_km", targetKm);
        values.put("next_service_date", nextDate);
        db.update("vehicles_or_devices", values, "id = ?", whereArgs);

        // localize picks the Turkish or English text. The toast is shown before refreshUi redraws
        // the activity.
        String successMsg = LocalizedStrings.localize("Bak\u0131m paketi eklendi, sonraki km/tarih g\u00fcncellendi.", "Package added, next km/date updated.");
        Toast.makeText(activity, successMsg, Toast.LENGTH_SHORT).show();
        activity.refreshUi();
    }
}
