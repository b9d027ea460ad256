/*
 * Builds the customer-facing text for work orders and vehicle inspections, decides whether
 * creating work is allowed from a cached license record, shows small AlertDialog helpers, shares
 * CSV/PDF files, derives a device code, and backs up the local database to Drive. License status
 * depends on two things: the record returned by licenseCache, and a clock that only moves forward
 * and is kept in the "trial" preferences. checkLicense reads both through the ALTERNATE instance.
 * buildWorkOrderSummaryWithDefaults or buildWorkOrderSummary produces a CustomerOrderReceipt,
 * which buildServiceMessage turns into text. parseChecklist produces the InspectionReport that
 * buildInspectionMessage formats. openCustomerMenu gets its database through getDatabaseHelper,
 * which shares the single helper stored in AppDatabase.instance.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import data.AppDatabase;

import drive.DriveClient;

import a4.AppUtils;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

import kotlin.text.Charsets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceReports {
    /**
     * Static, so DEFAULT, ALTERNATE and any other instance all read the same cache. Invoking it
     * with an Activity yields a LicenseRecord, or null when there is none.
     */
    public static final LabelFormatter licenseCache = new LabelFormatter(3);

    // Lisans durumunu döndürür.
    public LicenseStatus getLicenseStatus(Activity act) {
        // A missing cached state and a cache older than expiry are both OFFLINE, so the status
        // text is never trusted past its validity time.
        LicenseRecord state = (LicenseRecord) licenseCache.invoke(act);
        if (state == null) return LicenseStatus.OFFLINE;
        // Reading the time also stores it as the new floor, so checking the status advances the
        // saved trial clock.
        long now = currentTrialTime(act);
        if (now > state.expiry) return LicenseStatus.OFFLINE;
        String status = state.status;
        // "licensed" wins regardless of trialEnd. "trial" counts only strictly before trialEnd, so
        // now == trialEnd is already EXPIRED. Any other status string also falls through to
        // EXPIRED.
        if (status.equals("licensed")) return LicenseStatus.LICENSED;
        if (status.equals("trial") && now < state.trialEnd) return LicenseStatus.TRIAL;
        return LicenseStatus.EXPIRED;
    }

    // Deneme süresi için zamanı döndürür; saat geri alınsa da son kaydedilen değerin gerisine düşmez.
    public synchronized long currentTrialTime(Activity act) {
        // Private "trial" preferences hold the largest time seen so far under "last"; 0 means no
        // time has been recorded yet.
        android.content.SharedPreferences p = act.getSharedPreferences("trial", Activity.MODE_PRIVATE);
        long last = p.getLong("last", 0L);
        // Taking the max keeps the result from going backwards. Example: last = 1000 and the
        // system clock reads 900, so 1000 is returned and stored again.
        long now = Math.max(System.currentTimeMillis(), last);
        // apply() writes asynchronously; the in-memory preferences already show the new value to
        // the next call.
        p.edit().putLong("last", now).apply();
        return now;
    }

    /**
     * Returns whole days left, rounded up; no record or a passed trialEnd gives 0. It also
     * advances the stored trial clock via currentTrialTime.
     */
    public int remainingTrialDays(Activity act) {
        LicenseRecord state = (LicenseRecord) licenseCache.invoke(act);
        if (state == null) return 0;
        long left = state.trialEnd - currentTrialTime(act);
        if (left <= 0) return 0;
        // Ceiling division by one day in milliseconds. Example: left = 1 ms gives 1 day; left =
        // 86,400,001 ms gives 2 days.
        return (int) ((left + 86_400_000L - 1) / 86_400_000L);
    }

    /**
     * Separate instances have separate monitors, so the synchronized methods only serialize calls
     * made on the same instance; checkLicense always goes through ALTERNATE.
     */
    public static final ServiceReports DEFAULT = new ServiceReports();
    public static final ServiceReports ALTERNATE = new ServiceReports();

    /** Uygulama genelinde tek örnek (double-checked locking). */
    public AppDatabase getDatabaseHelper(Context ctx) {
        // The first read happens without a lock. The second read inside the lock stops two threads
        // that both saw null from each building a helper.
        AppDatabase db = AppDatabase.instance;
        if (db == null) {
            synchronized (this) {
                db = AppDatabase.instance;
                if (db == null) {
                    // The application context is used so the shared helper does not keep the
                    // calling Activity alive.
                    db = new AppDatabase(ctx.getApplicationContext());
                    AppDatabase.instance = db;
                }
            }
        }
        return db;
    }

    // ── Sesli giriş: konuşulan metni metin kutusuna ekler ──
    public static void appendRecognizedText(EditText target, String recognizedText) {
        // Recognized text is trimmed first; an empty result leaves the field untouched.
        String text = StringsKt.trim(recognizedText).toString();
        if (text.length() == 0) return;
        String cur = AppUtils.getTrimmedText(target);
        if (cur.length() > 0) {
            // If the existing text already ends with a comma or semicolon, only a space is added.
            // Example: "fren" + "yağ" gives "fren, yağ", while "fren," + "yağ" gives "fren, yağ"
            // without a doubled comma.
            String sep = (StringsKt.endsWith(cur, ",", false) || StringsKt.endsWith(cur, ";", false)) ? " " : ", ";
            target.setText(cur + sep + text);
        } else {
            target.setText(text);
        }
        // Moves the cursor to the end of the new text so further typing or dictation continues
        // from there.
        target.setSelection(target.getText().length());
    }

    // ── Servis Bilgi (WhatsApp) ──
    // Maske bitleri: 0x20 → kaporta özeti boş, 0x40 → emanet özeti boş
    public static CustomerOrderReceipt buildWorkOrderSummaryWithDefaults(Context context, ServiceOrder order, Vehicle vehicle, List items, String bodyDamageSummary, String inventorySummary, int mask) {
        // No file is attached on this path. Bit 0x20 blanks the body summary and 0x40 blanks the
        // inventory summary, so mask 0x60 sends both empty and buildServiceMessage then omits both
        // lines.
        return buildWorkOrderSummary(context, order, vehicle, items, null,
                (mask & 0x20) != 0 ? "" : bodyDamageSummary,
                (mask & 0x40) != 0 ? "" : inventorySummary);
    }

    /** work_items satırlarından parça özeti → WhatsApp servis bilgilendirme metni. */
    public static CustomerOrderReceipt buildWorkOrderSummary(Context ctx, ServiceOrder order, Vehicle vehicle, List items, File file, String bodyDamageSummary, String inventorySummary) {
        // The items list is expected to hold ServiceOrderItem; any other element fails the cast in
        // the loop.
        ArrayList itemViews = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (ServiceOrderItem item : (List<ServiceOrderItem>) items) {
            String itemName = item.itemName;
            String itemType = item.sourceType;
            double quantity = item.quantity;
            // Parts the customer brought keep their name and quantity but are priced at zero, so
            // they appear on the receipt without adding to the subtotal.
            boolean customerSupplied = itemType.equals("MUSTERI_GETIRDI");
            long unitPrice = customerSupplied ? 0L : item.unitPrice;
            long totalPrice = customerSupplied ? 0L : item.totalPrice;
            itemViews.add(new CustomerOrderItemView(itemName, quantity, unitPrice, totalPrice, customerSupplied, item.partBrandOrOem));
        }
        long subtotal = 0L;
        for (Object view : itemViews) {
            subtotal += ((CustomerOrderItemView) view).totalPrice;
        }
        // The total is clamped at zero. Example: subtotal 500, labor 200, discount 900 gives 0
        // rather than -200.
        long total = Math.max(0L, subtotal + order.laborCost - order.discount);
        SharedPreferences prefs = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE);
        String business = prefs.getString("isletme", "");
        if (business == null) business = "";
        // An empty saved business name falls back to a generic label, so the message header is
        // never blank.
        String businessName = business.length() == 0 ? "Teknik Servis & Oto Tamir" : business;
        String phone = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("isletme_tel", "");
        if (phone == null) phone = "";
        // The delivery time is preferred; an order not yet delivered shows its completion time
        // instead.
        Long deliveredAt = order.deliveredAt;
        CustomerOrderReceipt receipt = new CustomerOrderReceipt(
                order.orderNo,
                businessName,
                phone,
                vehicle.plateOrSerial,
                StringsKt.trim(vehicle.brand + " " + vehicle.model).toString(),
                vehicle.chassisNo,
                order.currentKm,
                order.nextKm,
                order.nextDate,
                itemViews,
                order.laborCost,
                order.discount,
                total,
                order.paidAmount,
                order.warrantyDays,
                order.diagnosisNotes,
                order.deferredIssuesNote,
                order.createdAt,
                deliveredAt == null ? order.completedAt : deliveredAt,
                bodyDamageSummary,
                inventorySummary,
                file
        );
        return receipt;
    }

    /**
     * Asterisks and underscores are WhatsApp bold and italic markers. The order, plate and item
     * lines are always written; km, summaries, labor, discount, paid, remaining and next-service
     * lines appear only when positive or non-blank.
     */
    public static String buildServiceMessage(CustomerOrderReceipt sum) {
        StringBuilder sb = new StringBuilder();
        sb.append("*" + sum.companyName + "* — Servis Bilgilendirme");
        sb.append('\n');
        sb.append("İş Emri No: ".concat(sum.orderNo));
        sb.append('\n');
        sb.append(AppUtils.concat("Plaka: ", sum.plate, " (", sum.brandModel, ")"));
        sb.append('\n');
        if (sum.currentKm > 0) {
            sb.append("Giriş KM: " + sum.currentKm);
            sb.append('\n');
        }
        if (!StringsKt.isBlank(sum.bodyDamageSummary)) {
            sb.append("Kaporta: ".concat(sum.bodyDamageSummary));
            sb.append('\n');
        }
        if (!StringsKt.isBlank(sum.inventorySummary)) {
            sb.append("Emanet/Demirbaş: ".concat(sum.inventorySummary));
            sb.append('\n');
        }
        sb.append("------------------------------\n");
        for (Object o : sum.items) {
            CustomerOrderItemView it = (CustomerOrderItemView) o;
            // Customer-supplied items show a text label instead of their zero amount.
            String amount = it.isCustomerProvided ? "Müşteri Getirdi" : LocalizedStrings.formatCurrency(it.totalPrice);
            // Quantity is rounded to three decimals and printed as a double. Example: 1.23456
            // prints as 1.235, and 2 prints as 2.0.
            sb.append("• " + it.itemName + " x " + (Math.round(it.quantity * 1000) / 1000.0) + ": " + amount);
            sb.append('\n');
        }
        if (sum.laborPrice > 0) {
            sb.append("• İşçilik: " + LocalizedStrings.formatCurrency(sum.laborPrice));
            sb.append('\n');
        }
        if (sum.discount > 0) {
            sb.append("• İndirim: -" + LocalizedStrings.formatCurrency(sum.discount));
            sb.append('\n');
        }
        sb.append("------------------------------\n");
        sb.append("*GENEL TOPLAM: " + LocalizedStrings.formatCurrency(sum.grandTotal) + "*");
        sb.append('\n');
        if (sum.paidAmount > 0) {
            sb.append("Ödenen: " + LocalizedStrings.formatCurrency(sum.paidAmount));
            sb.append('\n');
        }
        if (sum.remainingAmount() > 0) {
            sb.append("Kalan: " + LocalizedStrings.formatCurrency(sum.remainingAmount()));
            sb.append('\n');
        }
        // The line appears if either next-service value is set, and the missing half shows "-".
        // Example: km 15000 with date 0 gives "Sonraki Bakım: 15000 km / -".
        if (sum.nextServiceKm > 0 || sum.nextServiceDate > 0) {
            // The next-service date is treated as epoch milliseconds and formatted in the device's
            // default locale.
            String date = sum.nextServiceDate > 0 ? new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(sum.nextServiceDate)) : "-";
            String km = sum.nextServiceKm > 0 ? sum.nextServiceKm + " km" : "-";
            sb.append("Sonraki Bakım: " + km + " / " + date);
            sb.append('\n');
        }
        sb.append("------------------------------\n_Bu belge mali fiş ya da fatura değildir._\n");
        return sb.toString();
    }

    /**
     * Builds the inspection card text. Counts and item sections come from the report; the km and
     * next-service values are passed in separately.
     */
    public static String buildInspectionMessage(String businessName, String vehicleName, String brandModel, int mileage, int nextServiceMile, long nextServiceDate, InspectionReport report) {
        String nextNotes = report.nextServiceNotes;
        StringBuilder sb = new StringBuilder();
        // A blank business name falls back to a fixed header.
        String header = !StringsKt.isBlank(businessName) ? businessName : "Servis & Oto Tamir Kolay";
        sb.append("*" + header + "*");
        sb.append("\n📋 *ARAÇ KONTROL VE BİLGİLENDİRME KARTI*\n------------------------------\n");
        // Brand and model are added in parentheses only when non-blank. The leftover trailing
        // space in the other case is removed by the trim on the next line.
        String suffix = (vehicleName + " " + (StringsKt.isBlank(brandModel) ? "" : AppUtils.concat("(", brandModel, ")"))) + "";
        sb.append(StringsKt.trim("• Araç: " + suffix).toString());
        sb.append('\n');
        // ── Giriş km — sadece alınmışsa ──
        if (mileage > 0) {
            sb.append("• Giriş KM: " + mileage + " km");
            sb.append('\n');
        }
        // The check date is the moment the message is built, not a time stored on the report.
        String dateStr = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
        sb.append("• Kontrol Tarihi: " + dateStr);
        sb.append("\n------------------------------\n📊 *KONTROL ÖZETİ:*\n");
        // The suitable count is always printed, even when zero; the other counts are printed only
        // when positive.
        sb.append("• Uygun: " + report.countSuitable() + " kalem");
        sb.append('\n');
        if (report.countChanged() > 0) {
            sb.append("• Değiştirilen: " + report.countChanged() + " kalem");
            sb.append('\n');
        }
        if (report.countFollowUp() > 0) {
            sb.append("• Takip Edilecek: " + report.countFollowUp() + " kalem");
            sb.append('\n');
        }
        if (report.countEmergencyChanges() > 0) {
            sb.append("• 🚨 Acil Değişim: " + report.countEmergencyChanges() + " kalem");
            sb.append('\n');
        }
        // Sections follow a fixed order: urgent, follow-up, then changed. Each is written only
        // when its list is non-empty, and value and note are added only when non-blank.
        if (!report.emergencyChangeItems().isEmpty()) {
            sb.append("------------------------------\n🚨 *ACİL DEĞİŞİM GEREKENLER:*\n");
            for (Object o : report.emergencyChangeItems()) {
                InspectionItem item = (InspectionItem) o;
                String statusPart = !StringsKt.isBlank(item.value) ? AppUtils.concat(" (", item.value, ")") : "";
                String notePart = !StringsKt.isBlank(item.note) ? " - ".concat(item.note) : "";
                sb.append("• " + item.title + statusPart + notePart);
                sb.append('\n');
            }
        }
        if (!report.followUpItems().isEmpty()) {
            sb.append("------------------------------\n🔍 *TAKİP EDİLECEK HUSUSLAR:*\n");
            for (Object o : report.followUpItems()) {
                InspectionItem item2 = (InspectionItem) o;
                String statusPart = !StringsKt.isBlank(item2.value) ? AppUtils.concat(" (", item2.value, ")") : "";
                String notePart = !StringsKt.isBlank(item2.note) ? " - ".concat(item2.note) : "";
                sb.append("• " + item2.title + statusPart + notePart);
                sb.append('\n');
            }
        }
        if (!report.changedItems().isEmpty()) {
            sb.append("------------------------------\n🔧 *BAKIMDA DEĞİŞTİRİLEN KALEMLER:*\n");
            for (Object o : report.changedItems()) {
                InspectionItem item3 = (InspectionItem) o;
                String statusPart = !StringsKt.isBlank(item3.value) ? AppUtils.concat(" (", item3.value, ")") : "";
                // Changed items list title and value only; their notes are not included.
                sb.append("• " + item3.title + statusPart);
                sb.append('\n');
            }
        }
        // ── Bir sonraki servis için notlar ──
        if (!StringsKt.isBlank(nextNotes)) {
            sb.append("------------------------------\n📝 *BİR SONRAKİ SERVİS İÇİN NOTLAR:*\n");
            sb.append(StringsKt.trim(nextNotes).toString());
            sb.append('\n');
        }

        // ── Bir sonraki bakım ──
        if (nextServiceMile > 0 || nextServiceDate > 0) {
            sb.append("------------------------------\n");
            String dateInfo = (nextServiceDate > 0) ? new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(nextServiceDate)) : "-";
            String kmInfo = (nextServiceMile > 0) ? (nextServiceMile + " km") : "-";
            sb.append(AppUtils.concat("📅 *BİR SONRAKİ BAKIM: ", kmInfo, " veya ", dateInfo, "*"));
            sb.append("\nLütfen bakım km ve süresini aşmayınız.\n");
        }
        sb.append("------------------------------\n_Bu belge mali fiş ya da fatura değildir._\n_Kontrol sonuçları bilgi amaçlıdır; güvenlik garantisi değildir._\n");
        return sb.toString();
    }

    // ── Müşteri menüsü (ana ekran): müşteriler telefonlarıyla; seçilenin araç / cihazları → geçmiş ekranı.
    /** Customer list for the home screen; a customer shows their vehicles / devices, a vehicle opens its history. */
    public Object openCustomerMenu(com.bradetor.tamirkolay.MainActivity act) {
        final List<Customer> customers = new ArrayList<>();
        final android.database.sqlite.SQLiteDatabase db = getDatabaseHelper(act).getReadableDatabase();
        // The sixth column is the customer's balance: the sum of their ledger amounts, or 0
        // through COALESCE when there are no ledger rows.
        Cursor cursor = db.rawQuery("SELECT c.id, c.name, c.phone, c.address, c.note, COALESCE((SELECT SUM(amount) FROM ledger WHERE customer_id = c.id), 0), c.created_at FROM customers c ORDER BY c.name COLLATE NOCASE", null);
        try {
            while (cursor.moveToNext()) customers.add(data.AppDatabase.readCustomer(cursor));
        } finally {
            cursor.close();
        }
        // Checked after the query, because the activity may have started finishing while the rows
        // were being read.
        if (act.isFinishing() || act.isDestroyed()) return kotlin.Unit.INSTANCE;
        if (customers.isEmpty()) {
            android.widget.Toast.makeText(act, LocalizedStrings.localize("Kayıtlı müşteri yok.", "No customers yet."), android.widget.Toast.LENGTH_SHORT).show();
            return kotlin.Unit.INSTANCE;
        }
        String[] labels = new String[customers.size()];
        for (int i = 0; i < labels.length; i++) {
            Customer c = customers.get(i);
            // The phone is added with a separator only when it is non-empty.
            labels[i] = c.name + (c.phone.isEmpty() ? "" : "  ·  " + c.phone);
        }
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(act)
                .setTitle(LocalizedStrings.localize("Müşteriler (" + labels.length + ")", "Customers (" + labels.length + ")"))
                .setItems(labels, (d, which) -> {
                    // Runs when a customer is tapped. It queries that customer's vehicles and
                    // devices on the same captured database handle, newest id first.
                    Customer customer = customers.get(which);
                    final List<Vehicle> vehicles = new ArrayList<>();
                    Cursor vc = db.rawQuery("SELECT * FROM vehicles_or_devices WHERE customer_id = ? ORDER BY id DESC", new String[]{String.valueOf(customer.id)});
                    try {
                        while (vc.moveToNext()) vehicles.add(data.AppDatabase.readVehicle(vc));
                    } finally {
                        vc.close();
                    }
                    String[] plates = new String[vehicles.size()];
                    for (int i = 0; i < plates.length; i++) {
                        Vehicle v = vehicles.get(i);
                        // Trimmed so that empty brand or model fields don't leave stray spaces in
                        // the label.
                        plates[i] = (v.plateOrSerial + " " + v.brand + " " + v.model).trim();
                    }
                    android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(act).setTitle(customer.name)
                            .setNegativeButton(LocalizedStrings.localize("Kapat", "Close"), null);
                    if (plates.length == 0) {
                        b.setMessage(LocalizedStrings.localize("Bu müşteriye kayıtlı araç / cihaz yok.", "No vehicles / devices for this customer."));
                    } else {
                        // Tapping a vehicle opens its history screen, keyed only by its plate or
                        // serial.
                        b.setItems(plates, (d2, w) -> act.startActivity(new Intent(act, com.bradetor.tamirkolay.VehicleHistoryActivity.class)
                                .putExtra("extra_plate", vehicles.get(w).plateOrSerial)));
                    }
                    android.app.AlertDialog vd = b.create();
                    vd.setOnKeyListener(LocalizedStrings.helper);
                    // The second dialog is shown only if the activity is still alive when the tap
                    // happens.
                    if (!act.isFinishing() && !act.isDestroyed()) vd.show();
                })
                .setNegativeButton(LocalizedStrings.localize("Kapat", "Close"), null)
                .create();
        dialog.setOnKeyListener(LocalizedStrings.helper);
        // Any exception from show() is swallowed, so a failed display simply shows nothing.
        try {
            dialog.show();
        } catch (Exception ignored) { }
        return kotlin.Unit.INSTANCE;
    }

    // ── Basit onay + işlem diyaloğu.
    // Maske bitleri: 0x10 → onay düğmesi renklendirilmez, 0x20 → kapanış eylemi yok
    public static void showConfirmDialog(Activity act, String title, String message, String confirmLabel, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function0 action, int i) {
        // Coloring is on by default; the caller clears it by setting 0x10, and 0x20 drops the
        // dismiss callback.
        boolean colored = (i & 0x10) == 0;
        if ((i & 0x20) != 0) onDismiss = null;
        if (act.isFinishing() || act.isDestroyed()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(title);
        builder.setMessage(message);
        // The confirm action is attached to the positive button, and Cancel only closes the
        // dialog.
        builder.setPositiveButton(confirmLabel, new DialogClickListener(0, action));
        builder.setNegativeButton(LocalizedStrings.localize("Vazgeç", "Cancel"), null);
        AlertDialog dialog = builder.create();
        dialog.setOnKeyListener(LocalizedStrings.helper);
        if (onDismiss != null) dialog.setOnDismissListener(new OnDismissDispatcher(0, onDismiss));
        try {
            dialog.show();
            // Coloring happens after show() because AlertDialog creates its buttons only when the
            // dialog is shown; getButton returns null before that.
            if (colored)
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(UiHelper.errorColor);
        } catch (Exception e) { }
    }

    // ── Sesle yazma düğmesi; konuşma tanıma yoksa gizlenir ──
    public static Button createVoiceButton(Activity activity, kotlin.jvm.functions.Function0 onClick) {
        String buttonText = "🎤 ".concat(LocalizedStrings.localize("Sesle Yaz", "Voice"));
        Button button = new Button(activity);
        button.setText(buttonText);
        button.setTextSize(13.0F);
        button.setBackgroundColor(Color.rgb(241, 245, 249));
        button.setTextColor(UiHelper.textColor);
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        // Queried with flags 0; an empty result means there is no recognizer to launch, so the
        // button is GONE.
        Collection activities = activity.getPackageManager().queryIntentActivities(intent, 0);
        button.setVisibility(activities.isEmpty() ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new ActionClickListener2(onClick, 4, activity));
        return button;
    }

    /** Metin giriş alanları → kullanıcı onaylayınca geri çağırır. */
    // onDismiss: diyalog kapanınca çağrılır
    public static void showInputDialog(Activity act, String title,
                                       List fields, String confirmLabel,
                                       String hint, kotlin.jvm.functions.Function0 onDismiss,
                                       final kotlin.jvm.functions.Function1 onConfirm, int i) {
        // Bit 0x10 removes the hint label, and 0x20 drops the dismiss callback.
        if ((i & 0x10) != 0) hint = null;
        if ((i & 0x20) != 0) onDismiss = null;
        if (act.isFinishing() || act.isDestroyed()) return;
        final DpConverter d = new DpConverter(act, 2);
        LinearLayout box = new LinearLayout(act);
        box.setOrientation(LinearLayout.VERTICAL);
        // The converted values are used as pixel padding for the field container.
        box.setPadding(((Number) d.invoke(20)).intValue(), ((Number) d.invoke(8)).intValue(),
                ((Number) d.invoke(20)).intValue(), ((Number) d.invoke(0)).intValue());
        if (hint != null) {
            TextView hintView = UiHelper.createLabel(act, hint, 13.5f, UiHelper.mutedColor, false);
            hintView.setPadding(0, 0, 0, ((Number) d.invoke(8)).intValue());
            box.addView(hintView);
        }
        // Built in the same order as fields, so the EditText at index i belongs to fields[i] when
        // the show listener reads them back.
        final ArrayList boxes = new ArrayList(CollectionsKt.collectionSizeOrDefault(fields, 10));
        for (InputField f : (List<InputField>) fields) {
            EditText fe = new EditText(act);
            fe.setHint(f.label);
            fe.setInputType(f.inputType);
            fe.setText(f.defaultValue);
            fe.setSingleLine();
            fe.setTextSize(17.0F);
            fe.setSelection(fe.getText().length()); // imleç sonda
            box.addView(fe);
            boxes.add(fe);
        }
        // The error label starts hidden below the fields and is handed to the show listener
        // together with the boxes and onConfirm.
        final TextView errorView = UiHelper.createLabel(act, "", 12.5f, UiHelper.errorColor, false);
        errorView.setPadding(0, ((Number) d.invoke(6)).intValue(), 0, 0);
        errorView.setVisibility(View.GONE);
        box.addView(errorView);
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(title);
        ScrollView sc = new ScrollView(act);
        sc.addView(box);
        builder.setView(sc);
        // Pozitif düğmenin tıklaması diyalog gösterilince bağlanır.
        builder.setPositiveButton(confirmLabel, null);
        builder.setNegativeButton(LocalizedStrings.localize("Vazgeç", "Cancel"), null);
        AlertDialog dialog = builder.create();
        dialog.setOnKeyListener(LocalizedStrings.helper);
        if (onDismiss != null) dialog.setOnDismissListener(new OnDismissDispatcher(1, onDismiss));
        dialog.setOnShowListener(new FirstEmptyFieldFocuser(errorView, dialog, boxes, onConfirm));
        try {
            dialog.show();
        } catch (Exception e) {
            // Bağlamın hazır olmadığı uç durum → sessizce geç.
        }
    }

    // ── Lisans kontrolü ──
    /** Yaratma/düzenle eylemleri için lisans geçidi. Lisans/deneme yoksa gerekçeli diyalog gösterir.*/
    public static boolean checkLicense(Activity act, int pro_api) {
        // The 2 bit is cleared by default, so pro_enable is true unless the caller sets it; the
        // value only reaches LicenseFinishAction.
        boolean pro_enable = (pro_api & 2) == 0;
        ServiceReports serviceReports = ServiceReports.ALTERNATE;
        LicenseStatus licenseStatus = serviceReports.getLicenseStatus(act);
        if (licenseStatus == LicenseStatus.LICENSED || licenseStatus == LicenseStatus.TRIAL)
            return true;

        if (!act.isFinishing() && !act.isDestroyed()) {
            String title = LocalizedStrings.localize("Lisans Gerekli", "License Required");
            String reason = "";
            // The status is read again here, which advances the trial clock once more. Only
            // EXPIRED and OFFLINE get a reason text.
            switch (serviceReports.getLicenseStatus(act)) {
                case EXPIRED:
                    reason = LocalizedStrings.localize("Deneme süresi doldu. İşlem yapmaya devam etmek için lisans alın.", "The trial has ended. Get a license to continue.");
                    break;
                case OFFLINE:
                    reason = LocalizedStrings.localize("Lisans durumu doğrulanamadı. İnternete bağlanıp tekrar deneyin.", "License status could not be verified. Connect to the internet and try again.");
                    break;
            }
            String message = AppUtils.concat(reason, "\n\n", LocalizedStrings.localize("Yeni i\u015f emri açmak için lisans gerekir. Teslim, tahsilat, raporlar ve mevcut kayıtlarınız çalışmaya devam eder.", "A license is needed to open new work orders. Delivery, payments, reports and your existing records keep working."));
            String negativeText = LocalizedStrings.localize("Lisans Ekranı", "License Screen");

            // Mask 16 is 0x10, so the confirm button keeps its default color. LicenseFinishAction
            // runs on dismiss, and the ActivityTask runs on confirm.
            showConfirmDialog(act, title, message, negativeText, new LicenseFinishAction(act, pro_enable), new ActivityTask(act, 2), 16);
        }
        return false;
    }

    // ───────────────────────── TAM REHBERLİ ARAÇ KONTROLÜ ─────────────────────────

    /** checklistJson'dan InspectionReport çıkar (kalem bazında değer+not ile). */
    public static InspectionReport parseChecklist(String checklistJson, String vehicleTypeCode) {
        // A null or blank checklist gives the default checks for the vehicle type, with no notes.
        if (checklistJson == null || StringsKt.isBlank(checklistJson))
            return new InspectionReport("", LocalizedStrings.buildDefaultChecks(vehicleTypeCode));

        try {
            JSONObject root = new JSONObject(checklistJson);
            String nextNotes = root.optString("next_service_notes", "");

            // A missing or empty items array still keeps the parsed notes but falls back to the
            // default checks.
            JSONArray array = root.optJSONArray("items");
            if (array != null && array.length() > 0) {
                List<InspectionItem> items = new ArrayList<InspectionItem>();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // Missing fields get defaults: key becomes "item_" plus the index, status
                    // becomes "UYGUN", and the others become empty strings.
                    String key = obj.optString("key", "item_" + i);
                    String nameTr = obj.optString("title", "");
                    String status = obj.optString("status", "UYGUN");
                    String value = obj.optString("value", "");
                    String note = obj.optString("note", "");
                    items.add(new InspectionItem(key, nameTr, status, value, note));
                }
                return new InspectionReport(nextNotes, items);
            }

            // Kalem listesi yoksa varsayılan kontroller
            return new InspectionReport(
                    nextNotes,
                    LocalizedStrings.buildDefaultChecks(vehicleTypeCode)
            );

        } catch (Exception e) {
            return new InspectionReport(
                    "",
                    LocalizedStrings.buildDefaultChecks(vehicleTypeCode)
            );
        }
    }

    public static void shareCsv(android.content.Context ctx, java.io.File csv) {
        try {
            // The authority is the package name plus ".files". getUriForFile throws if no
            // FileProvider is configured for that authority and path; that exception is swallowed,
            // so nothing is shared.
            android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(
                    ctx, ctx.getPackageName() + ".files", csv);
            android.content.Intent i = new android.content.Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/csv");
            i.putExtra(android.content.Intent.EXTRA_STREAM, uri);
            i.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
            android.content.Intent chooser = android.content.Intent.createChooser(i, "CSV / Excel Paylaş");
            // NEW_TASK lets the chooser start even when ctx is not an Activity.
            chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(chooser);
        } catch (Exception ignored) { }
    }

    /** Stage kodunu kullanıcı dostu etikete çevir. */
    public static String stageLabel(String stage) {
        switch (stage) {
            case "KABUL_ETIKET":
            case "KABUL_KM":
            case "KABUL_HASAR":
            case "KABUL_PARCA":
            case "KABUL_HASAR_KM":
                return "Kabul / KM / Hasar Fotoğrafı";
            case "ESKI_CIKAN_PARCA":       return "Eski / Çıkan Parça Kanıtı";
            case "PARCA_ONCE":             return "Parça Değişim Öncesi";
            case "PARCA_SONRA":            return "Parça Değişim Sonrası";
            case "PARCA_FATURA_FIS":       return "Parçacı Fatura / Fişi";
            case "MUSTERI_IMZA_KABUL":     return "Araç Kabul Müşteri İmzası";
            case "MUSTERI_IMZA_TESLIM":    return "Teslimat Müşteri İmzası";
            case "TESLIM_ANI":             return "Teslim Anı / Müşteri Kanıtı";
            default:
                return stage;
        }
    }

    // ── Yardımcı: cihaz kodu (SHA-256) ──────────
    public static String createDeviceCode(android.content.Context ctx) {
        try {
            String androidId = android.provider.Settings.Secure.getString(
                    ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            // A missing ANDROID_ID is replaced with a fixed word, so all such devices produce the
            // same code.
            if (androidId == null) {
                androidId = "unknown";
            }

            java.security.MessageDigest md =
                    java.security.MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest(("tamirkolay:" + androidId).getBytes(Charsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Each byte becomes two uppercase hex digits, giving 64 characters for a SHA-256
                // digest.
                hex.append(String.format("%02X", b));
            }

            // İlk 12 karakter, 4'erli gruplar halinde.
            String clean = StringsKt.take(hex.toString(), 12);
            // Twelve characters split into three groups of four. Example: hex starting
            // "0A1B2C3D4E5F" gives "TK-0A1B-2C3D-4E5F".
            List chunks = StringsKt.chunked(clean, 4);
            return AppUtils.concat("TK-", CollectionsKt.joinToString(chunks, "-", "", "", -1, "...", null));
        } catch (Throwable e) {
            // Rethrows the original Throwable unchanged, for example NoSuchAlgorithmException,
            // without declaring it on the method.
            throw sneakyThrow(e);
        }
    }

    public static void showChoiceDialog(Activity act, String title, List choices, final kotlin.jvm.functions.Function1 onPick) {
        if (act.isFinishing() || act.isDestroyed()) return;
        AlertDialog.Builder b = new AlertDialog.Builder(act);
        b.setTitle(title);
        // Elements must be Strings; anything else makes toArray throw ArrayStoreException.
        CharSequence[] items = (CharSequence[]) choices.toArray(new String[0]);
        b.setItems(items, new DialogClickListener(1, onPick));
        b.setNegativeButton(LocalizedStrings.localize("Vazgeç", "Cancel"), null);
        Dialog dialog = b.create();
        dialog.setOnKeyListener(LocalizedStrings.helper);
        try { dialog.show(); } catch (Exception ignored) { }
    }

    public static void sharePdf(android.content.Context ctx, java.io.File pdf) {
        try {
            android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(
                    ctx, ctx.getPackageName() + ".files", pdf);
            android.content.Intent i = new android.content.Intent(android.content.Intent.ACTION_SEND);
            // The PDF MIME type is used only for names ending in lowercase ".pdf"; anything else
            // is sent as text/plain.
            i.setType(pdf.getName().endsWith(".pdf") ? "application/pdf" : "text/plain");
            i.putExtra(android.content.Intent.EXTRA_STREAM, uri);
            i.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
            android.content.Intent chooser = android.content.Intent.createChooser(i, "PDF Paylaş");
            chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(chooser);
        } catch (Exception ignored) { }
    }

    /** Drive yedekleme: yerel DB kopyası → klasör → eski yedekleri temizle. Başarıda null, hatada mesaj döner.
     */
    public String backupToDrive(Context ctx, DriveClient drive) throws IOException, JSONException {
        // 1) DB dosyasını güvenli kopyala (WAL ile açık olduğu için checkpoint al)
        AppDatabase db = AppDatabase.Companion.getDatabaseHelper(ctx);
        Cursor cursor = db.getWritableDatabase().rawQuery("PRAGMA wal_checkpoint(FULL)", null);
        try {
            cursor.moveToFirst();
        } catch (Throwable e) {
            // Closes the cursor while keeping the original exception, then rethrows it.
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        cursor.close();
        File tmp = new File(ctx.getCacheDir(), "drive_yedek.db");
        File databasePath = db.context.getDatabasePath("tamir.db");
        // Overwrites any previous temporary copy, using an 8192-byte buffer.
        FilesKt.copyTo(databasePath, tmp, true, 8192);
        try {
            // 2) Klasörü garantile; kimliği tercihlere kaydedilir
            SharedPreferences drivePrefs = ctx.getSharedPreferences("drive", Context.MODE_PRIVATE);
            // After the first successful run this key holds the folder id saved below, so
            // ensureFolder receives either that id or an empty string.
            String dfName = drivePrefs.getString("klasor", "");
            if (dfName == null) dfName = "";
            String folderId = drive.ensureFolder(dfName);
            if (folderId == null) return LocalizedStrings.localize("Drive'da klasör oluşturulamadı", "Could not create the folder in Drive");
            ctx.getSharedPreferences("drive", Context.MODE_PRIVATE).edit().putString("klasor", folderId).apply();
            // 3) Yeni yedeği yükle (tarih-saatli ad)
            long now = System.currentTimeMillis();
            // Locale.US keeps the timestamp digits ASCII, so names sort by time when compared as
            // strings.
            String name = AppUtils.concat("ServisKolay_yedek_", new SimpleDateFormat("yyyyMMdd_HHmm", Locale.US).format(new Date(now)), ".db");
            boolean ok = drive.uploadFile(folderId, name, tmp);
            if (!ok) return LocalizedStrings.localize("Yedek Drive'a yüklenemedi", "The backup could not be uploaded to Drive");
            // 4) Eski yedekleri temizle
            List<LabelValue> files = drive.listFiles(folderId);
            // A null listing skips cleanup, but the upload has already succeeded, so the method
            // still reports success.
            if (files != null) {
                List<LabelValue> backups = new ArrayList<LabelValue>();
                for (LabelValue f : files) {
                    if (StringsKt.startsWith(f.label, "ServisKolay_yedek_", false)) backups.add(f);
                }
                // En yeni yedek kalır: ad yyyyMMdd_HHmm taşıdığından ada göre azalan sıra en yeniyi öne alır.
                // The newest stays: the name holds yyyyMMdd_HHmm, so descending by name puts the newest first.
                backups.sort((a, b) -> b.label.compareTo(a.label));
                // Everything after the first, newest name is deleted. An empty list gives
                // subList(0, 0). Example: _1200, _1100 and _1000 keep _1200 and delete the other
                // two.
                for (LabelValue f : backups.subList(Math.min(1, backups.size()), backups.size())) {
                    drive.deleteFile(f.value);
                }
            }
        } finally {
            // Runs on every path out of the try, including the early error returns, so the
            // temporary copy does not stay in the cache directory.
            tmp.delete();
        }
        return null;
    }

    // İşaretli istisnayı bildirmeden yeniden fırlatır.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is unchecked, so the original throwable is thrown
        // as-is. The return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
