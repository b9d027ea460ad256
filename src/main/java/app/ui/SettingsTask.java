/*
 * Runs one settings-screen action, chosen by an integer mode, when invoked as a Kotlin Function0.
 * Quick actions open screens, pickers, dialogs or the update and feedback flows, and modes 0 and 7
 * return objects instead of Unit. Modes 2, 3 and the default case start a new thread that runs
 * another instance with mode 11, 12 or 10. Those background modes read the SQLite database through
 * the activity's state holder, write a file, and hand the result back with runOnUiThread. Modes 13
 * and 14 list paired Bluetooth devices for printer selection and send a test receipt built with
 * EscPosPrinter.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import data.AppDatabase;
import a4.AppUtils;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bradetor.tamirkolay.LicenseActivity;
import com.bradetor.tamirkolay.SettingsActivity;

import kotlin.text.Charsets;

import escpos.EscPosPrinter;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * One instance carries the activity and a mode, so the same class serves as both a click action
 * and a thread body. invoke returns the database helper for mode 0, the container from UiHelper
 * for mode 7, and Unit.INSTANCE for every other mode.
 */
public final class SettingsTask implements Function0 {
    /**
     * Selects the switch branch in invoke. Any value outside 0 to 14 falls to the default branch,
     * which starts a backup on a new thread.
     */
    public final int mode;
    public final SettingsActivity activity;

    public SettingsTask(SettingsActivity settingsActivity, int mode) {
        this.mode = mode;
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke() {
        // Any Throwable escaping a branch reaches the outer catch and is rethrown unchanged. This
        // holds for the CSV exports in modes 11 and 12, which do not catch their own errors.
        try {
            Unit unit = Unit.INSTANCE;
            SettingsActivity settingsActivity = this.activity;
            switch (this.mode) {
                case 0: {
                    return AppDatabase.Companion.getDatabaseHelper(settingsActivity);
                }
                case 1: {
                    try {
                        // If no app can handle the open-document intent, the exception is caught
                        // and a toast is shown instead. The picker result comes back under request
                        // code 102.
                        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                        intent.addCategory("android.intent.category.OPENABLE");
                        intent.setType("*/*");
                        settingsActivity.startActivityForResult(intent, 102);
                    } catch (Exception e) {
                        Toast.makeText(settingsActivity, LocalizedStrings.localize("Dosya y\u00f6neticisi a\u00e7\u0131lamad\u0131", "Could not open file picker"), Toast.LENGTH_SHORT).show();
                    }
                    return unit;
                }
                case 2: {
                    SettingsTask settingsTask = new SettingsTask(settingsActivity, 11);
                    // The kotlin.concurrent.thread arguments are start=true, isDaemon=false, no
                    // class loader, no name and priority -1, which keeps the default priority. The
                    // export itself runs as mode 11 off the calling thread.
                    ThreadsKt.thread(true, false, null, null, -1, settingsTask);
                    return unit;
                }
                case 3: {
                    SettingsTask settingsTask = new SettingsTask(settingsActivity, 12);
                    ThreadsKt.thread(true, false, null, null, -1, settingsTask);
                    return unit;
                }
                case 4: {
                    settingsActivity.startActivity(new Intent(settingsActivity, (Class<?>) LicenseActivity.class));
                    return unit;
                }
                case 5: {
                    UpdateChecker.checkForUpdate(settingsActivity, true);
                    return unit;
                }
                case 6: {
                    LocalizedStrings.sendFeedbackEmail(settingsActivity);
                    return unit;
                }
                case 7: {
                    return UiHelper.createContainer(settingsActivity);
                }
                case 8: {
                    String title = LocalizedStrings.localize("Bak\u0131m Radar\u0131 E\u015fi\u011fi", "Service Radar Threshold");
                    String fieldLabel = LocalizedStrings.localize("G\u00fcn", "Days");
                    SettingsActivity currentActivity = this.activity;
                    // The current threshold is read from the "ayarlar" preferences key
                    // "bakim_hatirlatma_gun", defaulting to 14. It is converted to text so it can
                    // prefill the single input field.
                    String currentValue = String.valueOf(currentActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("bakim_hatirlatma_gun", 14));
                    ServiceReports.showInputDialog(currentActivity, title, CollectionsKt.listOf(new InputField(2, 24, fieldLabel, currentValue)), LocalizedStrings.localize("Kaydet", "Save"), LocalizedStrings.localize("Gelecek bak\u0131m tarihine bu kadar g\u00fcn veya daha az kalan ara\u00e7lar panoda uyar\u0131l\u0131r.", "Vehicles due within this number of days will appear on the dashboard."), null, new SettingsPreferenceHandler(currentActivity, 4), 224);
                    return unit;
                }
                case 9: {
                    String title = LocalizedStrings.localize("M\u00fc\u015fteri Par\u00e7a Notu", "Customer Part Note");
                    String fieldLabel = LocalizedStrings.localize("Not metni", "Note text");
                    SettingsActivity currentActivity = this.activity;
                    // The field is prefilled with the note currently returned by
                    // getCustomerPartNote, so saving without edits keeps the same text.
                    ServiceReports.showInputDialog(currentActivity, title, CollectionsKt.listOf(new InputField(16385, 24, fieldLabel, LocalizedStrings.getCustomerPartNote(currentActivity))), LocalizedStrings.localize("Kaydet", "Save"), null, null, new SettingsPreferenceHandler(currentActivity, 5), 240);
                    return unit;
                }
                case 10: {
                    try {
                        // Flush the write-ahead log so the copied database file is complete
                        Cursor rawQuery = settingsActivity.getStateHolder().getWritableDatabase().rawQuery("PRAGMA wal_checkpoint(FULL)", null);
                        try {
                            rawQuery.moveToFirst();
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(rawQuery, th);
                            throw th;
                        }
                        rawQuery.close();
                        File cacheDir = settingsActivity.getCacheDir();
                        // The backup always goes to the same name in the cache directory. Because
                        // copyTo is called with overwrite true, each run replaces the previous
                        // copy.
                        File file = new File(cacheDir, "TamirKolay_yedek.db");
                        File databasePath = settingsActivity.getStateHolder().context.getDatabasePath("tamir.db");
                        Intrinsics.checkNotNullExpressionValue(databasePath, "getDatabasePath(...)");
                        FilesKt.copyTo(databasePath, file, true, 8192);
                        // The authority is the package name plus ".files". getUriForFile throws if
                        // the cache file is not covered by that provider's configured paths, and
                        // that error lands in the catch below as a toast.
                        Uri uriForFile = FileProvider.getUriForFile(settingsActivity, settingsActivity.getPackageName() + ".files", file);
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("application/octet-stream");
                        intent.putExtra("android.intent.extra.STREAM", uriForFile);
                        // Without this flag the receiving app could not open the content URI in
                        // the stream extra.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        settingsActivity.startActivity(Intent.createChooser(intent, LocalizedStrings.localize("Yede\u011fi Payla\u015f", "Share Backup")));
                        return unit;
                    } catch (Exception e) {
                        // Errors here are reported through ErrorToastTask on the UI thread. Export
                        // failures in modes 11 and 12 are not handled this way.
                        settingsActivity.runOnUiThread(new ErrorToastTask(settingsActivity, e, 1));
                        return unit;
                    }
                }
                case 11: {
                    SQLiteOpenHelper helper = settingsActivity.getStateHolder();
                    // The bounds 0 and Long.MAX_VALUE make the filter keep every order whose
                    // created_at is not negative. Rows come newest first, and each one is turned
                    // into a ServiceOrder by readServiceOrder.
                    Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT id, order_no, customer_id, vehicle_id, current_km, next_km, next_date, fuel_level, accessories_and_valuables, complaint, diagnosis_notes, deferred_issues_note, maintenance_checklist_json, status, labor_cost, discount, paid_amount, payment_method, warranty_days, snapshot_parts_sales, snapshot_parts_cost, snapshot_grand_total, snapshot_net_profit, created_at, completed_at, delivered_at, attributes_json\n           FROM service_orders WHERE created_at >= ? AND created_at <= ? ORDER BY created_at DESC", new String[]{String.valueOf(0L), String.valueOf(Long.MAX_VALUE)});
                    List orders;
                    try {
                        List builder = CollectionsKt.createListBuilder();
                        while (cursor.moveToNext()) {
                            builder.add(AppDatabase.readServiceOrder(cursor));
                        }
                        // The list is built fully before the cursor is closed. On any failure
                        // while reading, closeFinally closes the cursor and rethrows.
                        orders = CollectionsKt.build(builder);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(cursor, th);
                        throw th;
                    }
                    cursor.close();
                    AppDatabase database = settingsActivity.getStateHolder();
                    Intrinsics.checkNotNullParameter(orders, "orders");
                    Intrinsics.checkNotNullParameter(database, "");
                    File filesDir = settingsActivity.getFilesDir();
                    File reportDir = new File(filesDir, "raporlar");
                    // mkdirs creates the "raporlar" folder under internal files on first use. Its
                    // return value is ignored, since false also means the folder already exists.
                    reportDir.mkdirs();
                    // The timestamp part uses Locale.ROOT so the name always has ASCII digits. Two
                    // exports in the same second get the same name, and the second one overwrites
                    // the first.
                    File csvFile = new File(reportDir, AppUtils.concat("is_emirleri_", new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date()), ".csv"));
                    FileOutputStream fileOutputStream = new FileOutputStream(csvFile);
                    try {
                        fileOutputStream.write(new byte[]{});
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, Charsets.UTF_8);
                        try {
                            outputStreamWriter.write("\u0130\u015f Emri No;Tarih;Durum;Plaka;Ara\u00e7;M\u00fc\u015fteri;Telefon;Giri\u015f KM;\u0130\u015f\u00e7ilik Tutar\u0131 (TL);Toplam Tutar (TL);Tahsil Edilen (TL);Kalan Bakiye (TL)\n");
                            // Row dates use the device default locale, unlike the file name, which
                            // uses Locale.ROOT.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
                            for (Object item : orders) {
                                ServiceOrder serviceOrder = (ServiceOrder) item;
                                String status = serviceOrder.status;
                                long laborCost = serviceOrder.laborCost;
                                Vehicle vehicle = database.findVehicle(serviceOrder.vehicleId);
                                Number customerId = serviceOrder.customerId;
                                // An order without a customer id gets no lookup, so the name and
                                // phone columns stay empty.
                                Customer customer = customerId != null ? database.findCustomer(customerId.longValue()) : null;
                                String createdText = simpleDateFormat.format(new Date(serviceOrder.createdAt));
                                String phone = "";
                                String plate = vehicle != null ? vehicle.plateOrSerial : "";
                                // Trimming removes the joining space when brand or model is empty.
                                // A missing vehicle gives " ", which trims to an empty string.
                                String vehicleName = StringsKt.trim((vehicle != null ? vehicle.brand : "") + " " + (vehicle != null ? vehicle.model : "")).toString();
                                String customerName = customer != null ? customer.name : "";
                                if (customer != null) {
                                    phone = customer.phone;
                                }
                                long total;
                                if (!status.equals("TESLIM_EDILDI")) {
                                    // Orders not yet delivered: parts plus labour minus discount
                                    long partsTotal = 0L;
                                    for (Object part : database.listServiceOrderItems(serviceOrder.id)) {
                                        partsTotal += ((ServiceOrderItem) part).totalPrice;
                                    }
                                    // Example: items totalling 15000 cents plus labour 5000 minus
                                    // discount 2000 gives a total of 18000.
                                    total = partsTotal + laborCost - serviceOrder.discount;
                                } else {
                                    // A delivered order reports its stored snapshotGrandTotal
                                    // instead of summing its current item rows.
                                    total = serviceOrder.snapshotGrandTotal;
                                }
                                // The remaining balance is never negative. With a total of 18000
                                // and 20000 paid, total minus paid is -2000, which is clamped to
                                // 0.
                                long max = Math.max(0L, total - serviceOrder.paidAmount);
                                // Semicolons in the vehicle and customer names become spaces so
                                // they cannot split a row into extra columns.
                                String vehicleText = StringsKt.replace(vehicleName, ";", " ", false);
                                String customerText = StringsKt.replace(customerName, ";", " ", false);
                                String orderNo = serviceOrder.orderNo;
                                int currentKm = serviceOrder.currentKm;
                                // A kilometre reading of zero or less is written as "-".
                                String kmText = currentKm > 0 ? String.valueOf(currentKm) : "-";
                                String laborText = LocalizedStrings.formatCents(laborCost);
                                String totalText = LocalizedStrings.formatCents(total);
                                String paidText = LocalizedStrings.formatCents(serviceOrder.paidAmount);
                                String remainingText = LocalizedStrings.formatCents(max);
                                // The twelve values follow the header's column order, joined with
                                // ";" and no prefix, suffix or limit, one order per line.
                                outputStreamWriter.write(CollectionsKt.joinToString(ArraysKt.toList(new String[]{orderNo, createdText, status, plate, vehicleText, customerText, phone, kmText, laborText, totalText, paidText, remainingText}), ";", "", "", -1, "...", null) + "\n");
                            }
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(outputStreamWriter, th);
                            throw th;
                        }
                        outputStreamWriter.close();
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(fileOutputStream, th);
                        throw th;
                    }
                    fileOutputStream.close();
                    // The finished file is passed to FileOpenTask on the UI thread, because this
                    // branch runs on a background thread.
                    settingsActivity.runOnUiThread(new FileOpenTask(settingsActivity, csvFile, 0));
                    return unit;
                }
                case 12: {
                    SQLiteOpenHelper helper = settingsActivity.getStateHolder();
                    // The same 0 to Long.MAX_VALUE window as the order export keeps every
                    // non-negative timestamp, newest first.
                    Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT id, created_at, kind, amount, note FROM cash_moves WHERE created_at >= ? AND created_at <= ? ORDER BY created_at DESC", new String[]{String.valueOf(0L), String.valueOf(Long.MAX_VALUE)});
                    List moves;
                    try {
                        List builder = CollectionsKt.createListBuilder();
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(0);
                            long createdAt = cursor.getLong(1);
                            String kind = cursor.getString(2);
                            // checkNotNullExpressionValue throws if kind or note is NULL in the
                            // table. That aborts the whole export and sends the error through the
                            // outer rethrow.
                            Intrinsics.checkNotNullExpressionValue(kind, "getString(...)");
                            long amount = cursor.getLong(3);
                            String note = cursor.getString(4);
                            Intrinsics.checkNotNullExpressionValue(note, "getString(...)");
                            builder.add(new CashMove(id, createdAt, kind, amount, note));
                        }
                        moves = CollectionsKt.build(builder);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(cursor, th);
                        throw th;
                    }
                    cursor.close();
                    Intrinsics.checkNotNullParameter(moves, "moves");
                    File filesDir = settingsActivity.getFilesDir();
                    File reportDir = new File(filesDir, "raporlar");
                    reportDir.mkdirs();
                    // The file name follows the same timestamp scheme as the order export, so
                    // same-second runs also collide.
                    File csvFile = new File(reportDir, AppUtils.concat("kasa_hareketleri_", new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date()), ".csv"));
                    FileOutputStream fileOutputStream = new FileOutputStream(csvFile);
                    try {
                        fileOutputStream.write(new byte[]{});
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, Charsets.UTF_8);
                        try {
                            outputStreamWriter.write("Tarih;Saat;Hareket T\u00fcr\u00fc;Tutar (TL);A\u00e7\u0131klama\n");
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                            for (Object item : moves) {
                                CashMove cashMove = (CashMove) item;
                                String dateText = dateFormat.format(new Date(cashMove.ts));
                                String timeText = timeFormat.format(new Date(cashMove.ts));
                                // Only the exact kind "IN" gets the In label, and every other
                                // stored kind is labelled Out.
                                String kindLabel = cashMove.kind.equals("IN") ? LocalizedStrings.localize("Giri\u015f", "In") : LocalizedStrings.localize("\u00c7\u0131k\u0131\u015f", "Out");
                                Object[] objArr = new Object[2];
                                long amount = cashMove.amount;
                                long divisor = 100;
                                objArr[0] = Long.valueOf(amount / divisor);
                                objArr[1] = Long.valueOf(amount % divisor);
                                // Amounts are stored in cents and printed as whole part, comma,
                                // then two-digit remainder. For example, 12345 becomes "123,45"
                                // and 5 becomes "0,05".
                                String amountText = String.format("%d,%02d", Arrays.copyOf(objArr, 2));
                                // Semicolons and newlines in the note are replaced with spaces, so
                                // each cash move stays on one line with exactly five columns.
                                String noteText = StringsKt.replace(StringsKt.replace(cashMove.note, ";", " ", false), "\n", " ", false);
                                outputStreamWriter.write(CollectionsKt.joinToString(ArraysKt.toList(new String[]{dateText, timeText, kindLabel, amountText, noteText}), ";", "", "", -1, "...", null) + "\n");
                            }
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(outputStreamWriter, th);
                            throw th;
                        }
                        outputStreamWriter.close();
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(fileOutputStream, th);
                        throw th;
                    }
                    fileOutputStream.close();
                    // As in mode 11, the file is opened through FileOpenTask on the UI thread.
                    settingsActivity.runOnUiThread(new FileOpenTask(settingsActivity, csvFile, 1));
                    return unit;
                }
                case 13: {
                    if (!BluetoothHelper.hasBluetoothConnectPermission(settingsActivity)) {
                        // Without BLUETOOTH_CONNECT, the permission is requested with code 101 and
                        // this call ends without showing any device list.
                        settingsActivity.requestPermissions(new String[]{"android.permission.BLUETOOTH_CONNECT"}, 101);
                    } else {
                        boolean hasBluetoothPermission = BluetoothHelper.hasBluetoothConnectPermission(settingsActivity);
                        List list = CollectionsKt.emptyList();
                        if (hasBluetoothPermission) {
                            try {
                                Object systemService = settingsActivity.getSystemService(Context.BLUETOOTH_SERVICE);
                                // If the system service is not a BluetoothManager or there is no
                                // adapter, the list stays empty and the "No paired devices" dialog
                                // is shown.
                                BluetoothManager bluetoothManager = systemService instanceof BluetoothManager ? (BluetoothManager) systemService : null;
                                BluetoothAdapter adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
                                if (adapter != null) {
                                    Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
                                    if (bondedDevices != null) {
                                        ArrayList devices = new ArrayList(CollectionsKt.collectionSizeOrDefault(bondedDevices, 10));
                                        for (BluetoothDevice bluetoothDevice : bondedDevices) {
                                            String name = bluetoothDevice.getName();
                                            if (name == null) {
                                                // A device with no name is labelled by its address,
                                                // so each pair is (label, address).
                                                name = bluetoothDevice.getAddress();
                                            }
                                            devices.add(new Pair(name, bluetoothDevice.getAddress()));
                                        }
                                        list = CollectionsKt.sortedWith(devices, new SortComparator(1));
                                    }
                                }
                            } catch (SecurityException ignored) {
                            }
                        }
                        if (list.isEmpty()) {
                            String title = LocalizedStrings.localize("E\u015fle\u015fmi\u015f cihaz yok", "No paired devices");
                            String message = LocalizedStrings.localize("\u00d6nce telefonun Bluetooth ayarlar\u0131ndan yaz\u0131c\u0131y\u0131 e\u015fle\u015ftirin.", "First pair the printer in Bluetooth settings.");
                            // The dialog is skipped when the activity is finishing or destroyed.
                            // Any exception from show is ignored.
                            if (!settingsActivity.isFinishing() && !settingsActivity.isDestroyed()) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(settingsActivity);
                                alertDialogBuilder.setTitle(title);
                                alertDialogBuilder.setMessage(message);
                                Dialog dialog = AppUtils.createDialog("Tamam", "OK", alertDialogBuilder, null);
                                dialog.setOnKeyListener(LocalizedStrings.helper);
                                try {
                                    dialog.show();
                                } catch (Exception ignored) {
                                }
                            }
                        } else {
                            String title = LocalizedStrings.localize("Yaz\u0131c\u0131 se\u00e7", "Choose a printer");
                            ArrayList choices = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                            for (Pair pair : (List<Pair>) list) {
                                // The choices are built in the same order as the sorted list, so
                                // position i in the dialog matches element i of the list given to
                                // ActionHandler2.
                                choices.add(pair.getFirst() + "\n" + pair.getSecond());
                            }
                            ServiceReports.showChoiceDialog(settingsActivity, title, choices, new ActionHandler2(settingsActivity, 3, list));
                        }
                    }
                    return unit;
                }
                case 14: {
                    UUID uuid = BluetoothHelper.SPP_UUID;
                    // The "yazici_genislik" preference selects the width: value 1 gives 48
                    // characters per line, and any other value, including the default 0, gives 32.
                    int lineWidth = settingsActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("yazici_genislik", 0) == 1 ? 48 : 32;
                    // The "yazici_turkce" boolean, false by default, is passed as the second
                    // EscPosPrinter constructor argument.
                    boolean z = settingsActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getBoolean("yazici_turkce", false);
                    EscPosPrinter escPosPrinter = new EscPosPrinter(lineWidth, z);
                    escPosPrinter.setAlignment(1);
                    escPosPrinter.setBold(true);
                    escPosPrinter.printText("Servis & Oto Tamir Kolay");
                    escPosPrinter.setBold(false);
                    escPosPrinter.printText(LocalizedStrings.localize("Yaz\u0131c\u0131 testi", "Printer test"));
                    escPosPrinter.printText("Turkce: gusoCI / GUSIOC \u0131\u011f\u00fc\u015f\u00f6\u00e7");
                    escPosPrinter.printCharLine('-');
                    // A 48-digit ruler line is printed, matching the wider of the two line widths.
                    escPosPrinter.printText("123456789012345678901234567890123456789012345678");
                    // These raw bytes are appended after the text, so they are included in the
                    // buffer returned by toByteArray.
                    escPosPrinter.writeBytes(27, 100, 3);
                    escPosPrinter.writeBytes(29, 86, 66, 0);
                    byte[] byteArray = escPosPrinter.toByteArray();
                    Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
                    // The assembled bytes are handed to sendToPrinter together with the handler
                    // that receives its callback.
                    BluetoothHelper.sendToPrinter(settingsActivity, byteArray, new SettingsPreferenceHandler(settingsActivity, 7));
                    return unit;
                }
                default: {
                    SettingsTask settingsTask = new SettingsTask(settingsActivity, 10);
                    ThreadsKt.thread(true, false, null, null, -1, settingsTask);
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns. Its RuntimeException return type only lets this line be
            // written as a throw statement, so the compiler sees the branch end.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged even
        // when it is a checked exception that invoke does not declare.
        throw (T) thrown;
    }
}
