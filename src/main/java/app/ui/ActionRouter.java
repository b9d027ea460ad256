/*
 * Turns a menu action number into a behaviour on the main screen: a pick dialog built from a
 * database list, a status-filtered list handed to MainActivity, or a newly started activity. Lists
 * come from raw SQL on the readable database and are read row by row into model objects. Each
 * cursor is closed on both the success and the failure path before any UI is built. A non-empty
 * list becomes one label per row, in row order, and the rows travel with the labels to
 * OrderOpenAction or ListChoiceHandler so that a pick can be acted on. An empty list shows a
 * one-button notice instead.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import data.AppDatabase;
import a4.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.bradetor.tamirkolay.HelpActivity;
import com.bradetor.tamirkolay.MainActivity;
import com.bradetor.tamirkolay.SettingsActivity;
import com.bradetor.tamirkolay.SuppliersActivity;
import com.bradetor.tamirkolay.VehicleCheckInActivity;
import com.bradetor.tamirkolay.VehicleHistoryActivity;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Each instance handles one menu action: invoke() chooses the screen or dialog from actionId, and any
 * id not matched below opens help. Every branch returns unit except 5, which returns whatever
 * openCustomerMenu gives back.
 */
public final class ActionRouter implements Function0 {
    /**
     * Selects the branch taken in invoke() and is fixed at construction.
     */
    public final int actionId;
    /**
     * Supplies the database, the preferences, every dialog and every started activity.
     */
    public final MainActivity activity;

    public ActionRouter(MainActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The same key listener is attached to every empty-list notice built below.
        ReaderModeKeyFilter dialogKeyListener = LocalizedStrings.helper;
        kotlin.Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        // Branches 0, 4, 7 and 8 query and list data. Branches 1 to 3 hand a single status to
        // showOrdersByStatus. Branches 9 to 12 and the default start activities.
        switch (this.actionId) {
            case 0: {
                AppDatabase database = mainActivity.getDatabase();
                ArrayList orders = new ArrayList<>();
                // Only orders in one of the three early statuses are listed, and they are sorted
                // newest first because ids are compared in descending order.
                Cursor cursor = database.getReadableDatabase()
                        .rawQuery("SELECT * FROM service_orders WHERE status IN ('BEKLIYOR', 'ARIZA_TESPITTE', 'ONAY_BEKLIYOR') ORDER BY id DESC",
                        null);
                try {
                    while (cursor.moveToNext()) {
                        orders.add(AppDatabase.readServiceOrder(cursor));
                    }
                } catch (Throwable t) {
                    // close the cursor, then rethrow
                    try {
                        // On a read failure the throwable is rethrown once the finally block has
                        // closed the cursor. closeFinally attaches any error from closing as a
                        // suppressed exception, so the first cause is kept.
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(cursor, t);
                    }
                }
                // Reached only when reading succeeded, so the cursor is closed exactly once on
                // either path.
                cursor.close();
                if (orders.isEmpty()) {
                    String title = LocalizedStrings.localize("Sırada / Tespitteki Araçlar", "Vehicles In Queue");
                    String message = LocalizedStrings.localize("Sırada veya tespitte bekleyen araç bulunmuyor.",
                            "No vehicles waiting in queue.");
                    // A notice is built only while the activity is alive, because a dialog window
                    // on a finishing or destroyed activity can fail. Errors from show() itself are
                    // swallowed, so the action ends quietly.
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);
                        dialogBuilder.setTitle(title);
                        dialogBuilder.setMessage(message);
                        Dialog dialog = AppUtils.createDialog("Tamam", "OK", dialogBuilder, null);
                        dialog.setOnKeyListener(dialogKeyListener);
                        try {
                            dialog.show();
                        } catch (Exception ignored) {
                            // failures to show are ignored
                        }
                    }
                } else {
                    // orders is a collection, so its size becomes the initial capacity. The 10
                    // applies only to input that is not a collection.
                    ArrayList choices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(orders, 10));
                    for (Object item : orders) {
                        ServiceOrder serviceOrder = (ServiceOrder) item;
                        Vehicle findVehicle = mainActivity.getDatabase().findVehicle(serviceOrder.vehicleId);
                        // When the vehicle row is missing, plate, brand and model stay empty
                        // instead of failing, so the order still gets a label.
                        String plate = findVehicle != null ? findVehicle.plateOrSerial : "";
                        String vehicleName = findVehicle != null ? findVehicle.brand : "";
                        String model = findVehicle != null ? findVehicle.model : "";
                        // The model is appended only when present. Brand "Ford" with model "Focus"
                        // gives "Ford Focus", and with an empty model the result is just "Ford".
                        if (model.length() > 0) {
                            vehicleName = AppUtils.concat(vehicleName, " ", model);
                        }
                        String status = serviceOrder.status;
                        // Any status other than ARIZA_TESPITTE and ONAY_BEKLIYOR gets the waiting
                        // tag, and with this query that can only be BEKLIYOR.
                        String localize = status.equals("ARIZA_TESPITTE") ? LocalizedStrings.localize("[Tespitte]", "[Diagnosing]") : status.equals("ONAY_BEKLIYOR") ? LocalizedStrings.localize("[Onay Bekliyor]", "[Approval]") : LocalizedStrings.localize("[Bekliyor]", "[Waiting]");
                        // Trimming removes trailing spaces when plate and name are empty. Order
                        // "A1" with no vehicle row and the English tag becomes "A1 [Diagnosing]
                        // ·".
                        choices.add(StringsKt.trim(serviceOrder.orderNo + " " + localize + "  ·  " + plate + " " + vehicleName).toString());
                    }
                    // Labels are built in the same order as orders, and both go to the dialog, so
                    // a picked position matches the same position in orders.
                    ServiceReports.showChoiceDialog(mainActivity, LocalizedStrings.localize("Sırada / Tespitteki Araçlar", "Vehicles In Queue"), choices, new OrderOpenAction(orders, mainActivity, 0));
                }
                return unit;
            }
            case 1: {
                // Cases 1 to 3 pass one status and a localized title. Listing and the empty case
                // are left to showOrdersByStatus.
                mainActivity.showOrdersByStatus("LIFTE_TAMIRDE", LocalizedStrings.localize("Lifte / Tamirdeki Araçlar", "Vehicles In Repair"));
                return unit;
            }
            case 2: {
                mainActivity.showOrdersByStatus("PARCA_BEKLIYOR", LocalizedStrings.localize("Parça Bekleyenler Havuzu", "Vehicles Awaiting Parts Pool"));
                return unit;
            }
            case 3: {
                mainActivity.showOrdersByStatus("HAZIR", LocalizedStrings.localize("Teslime Hazır Araçlar", "Vehicles Ready for Delivery"));
                return unit;
            }
            case 4: {
                AppDatabase database = mainActivity.getDatabase();
                ArrayList orders = new ArrayList<>();
                // Lists every order not yet in TESLIM_EDILDI or IPTAL, newest first. The read and
                // close steps match case 0.
                Cursor cursor = database.getReadableDatabase()
                        .rawQuery("SELECT * FROM service_orders WHERE status NOT IN ('TESLIM_EDILDI', 'IPTAL') ORDER BY id DESC",
                        null);
                try {
                    while (cursor.moveToNext()) {
                        orders.add(AppDatabase.readServiceOrder(cursor));
                    }
                } catch (Throwable t) {
                    // close the cursor, then rethrow
                    try {
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(cursor, t);
                    }
                }
                cursor.close();
                if (orders.isEmpty()) {
                    String title = LocalizedStrings.localize("Atölyedeki Araçlar", "Workshop Vehicles");
                    String message = LocalizedStrings.localize("Şu anda atölyede aktif iş emri bulunmuyor.",
                            "No active job orders in workshop.");
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);
                        dialogBuilder.setTitle(title);
                        dialogBuilder.setMessage(message);
                        Dialog dialog = AppUtils.createDialog("Tamam", "OK", dialogBuilder, null);
                        dialog.setOnKeyListener(dialogKeyListener);
                        try {
                            dialog.show();
                        } catch (Exception ignored) {
                            // failures to show are ignored
                        }
                    }
                } else {
                    ArrayList choices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(orders, 10));
                    for (Object item : orders) {
                        ServiceOrder serviceOrder2 = (ServiceOrder) item;
                        // The database is fetched again for each order, and each row costs one
                        // findVehicle lookup.
                        AppDatabase orderDatabase = mainActivity.getDatabase();
                        long vehicleId = serviceOrder2.vehicleId;
                        String status = serviceOrder2.status;
                        Vehicle findVehicle = orderDatabase.findVehicle(vehicleId);
                        String plate = findVehicle != null ? findVehicle.plateOrSerial : "";
                        String name = findVehicle != null ? findVehicle.brand : "";
                        String model = findVehicle != null ? findVehicle.model : "";
                        if (model.length() > 0) {
                            name = AppUtils.concat(name, " ", model);
                        }
                        // Known statuses are replaced by an icon and a short localized word, so
                        // HAZIR becomes "✅ Ready" in English. Any other status falls through to
                        // the default and is shown as the raw stored text.
                        switch (status) {
                            case "BEKLIYOR":
                                status = "⏳ ".concat(LocalizedStrings.localize("Bekliyor", "Waiting"));
                                break;
                            case "HAZIR":
                                status = "✅ ".concat(LocalizedStrings.localize("Hazır", "Ready"));
                                break;
                            case "PARCA_BEKLIYOR":
                                status = "📦 ".concat(LocalizedStrings.localize("Parça Bekliyor", "Parts"));
                                break;
                            case "LIFTE_TAMIRDE":
                                status = "🔧 ".concat(LocalizedStrings.localize("Lifte", "In Repair"));
                                break;
                            case "ARIZA_TESPITTE":
                                status = "🔍 ".concat(LocalizedStrings.localize("Tespitte", "Diagnosing"));
                                break;
                            case "ONAY_BEKLIYOR":
                                status = "📲 ".concat(LocalizedStrings.localize("Onay Bekliyor", "Approval"));
                                break;
                            default:
                                break;
                        }
                        // Example: order "B7" with status HAZIR, plate "X1" and vehicle "Ford
                        // Focus" gives "B7 (✅ Ready)  ·  X1 Ford Focus".
                        choices.add(StringsKt.trim(serviceOrder2.orderNo + " (" + status + ")  ·  " + plate + " " + name).toString());
                    }
                    // OrderOpenAction receives mode 1 here and mode 0 in case 0, together with the
                    // full orders list that lines up with the labels.
                    ServiceReports.showChoiceDialog(mainActivity, LocalizedStrings.localize("Atölyedeki Tüm Aktif Araçlar", "All Active Vehicles"), choices, new OrderOpenAction(orders, mainActivity, 1));
                }
                return unit;
            }
            case 5: {
                return AppDatabase.Companion.openCustomerMenu(mainActivity);
            }
            case 6: {
                // The license check runs first, and UiThreadTask 14 is then posted to the UI
                // thread. No result of the check is read here.
                LicenseChecker.checkLicense(mainActivity);
                mainActivity.runOnUiThread(new UiThreadTask(14, mainActivity));
                return unit;
            }
            case 7: {
                AppDatabase database = mainActivity.getDatabase();
                // The look-ahead in days comes from the "bakim_hatirlatma_gun" preference in the
                // private "ayarlar" file and is 14 when unset. It is passed together with the
                // current time in epoch milliseconds.
                int days = mainActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("bakim_hatirlatma_gun", 14);
                List dueVehicles = database.listVehiclesDueForService(days, System.currentTimeMillis());
                if (!dueVehicles.isEmpty()) {
                    ArrayList choices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dueVehicles, 10));
                    ListIterator listIterator = dueVehicles.listIterator(0);
                    while (true) {
                        if (!listIterator.hasNext()) {
                            break;
                        }
                        Vehicle vehicle = (Vehicle) listIterator.next();
                        // nextServiceDate is read as epoch milliseconds. A value of 0 or less
                        // shows "-", and any larger value is shown as day.month.four-digit-year in
                        // the default locale.
                        String dateText = vehicle.nextServiceDate > 0L
                                ? new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(vehicle.nextServiceDate)) : "-";
                        // Brand and model are joined as they are, so an empty model leaves a
                        // trailing space inside the parentheses.
                        choices.add(vehicle.plateOrSerial + " (" + vehicle.brand + " " + vehicle.model + ")  ·  " + dateText);
                    }
                    // Choice id 2 sends the pick to ListChoiceHandler's default branch, which
                    // reads the list entries as Vehicle objects.
                    ServiceReports.showChoiceDialog(mainActivity, LocalizedStrings.localize("Bakım Radarı (Yaklaşan Araçlar)", "Vehicles Due for Service"), choices, new ListChoiceHandler(dueVehicles, mainActivity, 2));
                    return unit;
                }
                // Reached only when no vehicle is due.
                String title = LocalizedStrings.localize("Bakım Radarı", "Service Radar");
                String message = LocalizedStrings.localize("Önümüzdeki günlerde bakımı yaklaşan araç bulunmuyor.",
                        "No vehicles due for maintenance in upcoming days.");
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);
                    dialogBuilder.setTitle(title);
                    dialogBuilder.setMessage(message);
                    Dialog dialog = AppUtils.createDialog("Tamam", "OK", dialogBuilder, null);
                    dialog.setOnKeyListener(dialogKeyListener);
                    try {
                        dialog.show();
                    } catch (Exception ignored) {
                        // failures to show are ignored
                    }
                }
                return unit;
            }
            case 8: {
                // Only tires still held in storage (status EMANETTE) are read, newest first. The
                // explicit column list is what readTireStorage reads from.
                Cursor cursor = mainActivity.getDatabase().getReadableDatabase()
                        .rawQuery("SELECT id, customer_id, customer_name, customer_phone, plate_text, tire_brand, tire_size, dot_code, quantity, shelf_location, tread_depth_mm, season, notes, status, stored_at, expected_return_at, delivered_at, created_at\n           FROM tire_storage WHERE status = 'EMANETTE' ORDER BY id DESC",
                        null);
                List storedTires;
                try {
                    // Rows go into a Kotlin list builder, and build() turns it into a read-only
                    // list once reading is done. On failure the cursor is closed the same way as
                    // in case 0.
                    List listBuilder = CollectionsKt.createListBuilder();
                    while (cursor.moveToNext()) {
                        listBuilder.add(AppDatabase.readTireStorage(cursor));
                    }
                    storedTires = CollectionsKt.build(listBuilder);
                } catch (Throwable t) {
                    // close the cursor, then rethrow
                    try {
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(cursor, t);
                    }
                }
                cursor.close();
                if (!storedTires.isEmpty()) {
                    ArrayList choices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(storedTires, 10));
                    ListIterator listIterator2 = storedTires.listIterator(0);
                    while (true) {
                        if (!listIterator2.hasNext()) {
                            break;
                        }
                        TireStorage tireStorage = (TireStorage) listIterator2.next();
                        String shelfLocation = tireStorage.shelfLocation;
                        String plateText = tireStorage.plateText;
                        // A blank shelf shows a "no shelf" text. A set shelf "A3" shows "Shelf A3"
                        // in English.
                        String shelfText = !StringsKt.isBlank(shelfLocation) ? LocalizedStrings.localize("Raf ", "Shelf ").concat(tireStorage.shelfLocation) : LocalizedStrings.localize("Raf yok", "No shelf");
                        String customerName = tireStorage.customerName;
                        // The plate and its separator are added only when the plate is not blank,
                        // so a tire with no plate gets no dangling " · ".
                        String plateSuffix = !StringsKt.isBlank(plateText) ? " · ".concat(plateText) : "";
                        // The quantity part always holds a number and a unit, so it is never
                        // blank. Only a blank tire size can be dropped.
                        Iterable sizeParts = CollectionsKt.listOf(new String[]{tireStorage.tireSize, tireStorage.quantity + " " + LocalizedStrings.localize("adet", "pcs")});
                        // blank parts are left out of the joined text
                        ArrayList nonBlankParts = new ArrayList<>();
                        for (Object part : sizeParts) {
                            if (!StringsKt.isBlank((String) part)) {
                                nonBlankParts.add(part);
                            }
                        }
                        // Parts are joined with " × " and no limit (-1). Size "205/55R16" with
                        // quantity 4 gives "205/55R16 × 4 pcs", and a blank size gives just "4
                        // pcs".
                        String sizeText = CollectionsKt.joinToString(nonBlankParts, " × ", "", "", -1, "...", null);
                        choices.add(AppUtils.builder("🏨 ", shelfText, " · ", customerName, plateSuffix).append(" · ").append(sizeText)
                                .toString());
                    }
                    // The title carries the row count, and choice id 0 routes a pick to
                    // ListChoiceHandler's tire branch.
                    ServiceReports.showChoiceDialog(mainActivity, LocalizedStrings.localize("Emanetteki Lastikler (" + storedTires.size() + ")", "Stored Tires (" + storedTires.size() + ")"), choices, new ListChoiceHandler(storedTires, mainActivity, 0));
                    return unit;
                }
                String title = LocalizedStrings.localize("Lastik Oteli", "Tire Hotel");
                String message = LocalizedStrings.localize("Emanette lastik yok. Araç kabulünde \"Lastik Oteli\" kutusunu işaretleyerek emanet kaydı açılır.",
                        "No stored tires. Tick the Tire Hotel box at check-in to store a set.");
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);
                    dialogBuilder.setTitle(title);
                    dialogBuilder.setMessage(message);
                    Dialog dialog = AppUtils.createDialog("Tamam", "OK", dialogBuilder, null);
                    dialog.setOnKeyListener(dialogKeyListener);
                    try {
                        dialog.show();
                    } catch (Exception ignored) {
                        // failures to show are ignored
                    }
                }
                return unit;
            }
            case 9: {
                // Check-in opens only when ServiceReports.checkLicense with argument 6 returns
                // true. Otherwise this branch does nothing more.
                if (ServiceReports.checkLicense(mainActivity, 6)) {
                    mainActivity.startActivity(new Intent(mainActivity, (Class<?>) VehicleCheckInActivity.class));
                }
                return unit;
            }
            case 10: {
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) SuppliersActivity.class));
                return unit;
            }
            case 11: {
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) VehicleHistoryActivity.class));
                return unit;
            }
            case 12: {
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) SettingsActivity.class));
                return unit;
            }
            default: {
                // Any id not matched above, negative ids included, opens help.
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) HelpActivity.class));
                return unit;
            }
        }
    }
}
