/*
 * Runs one of five actions on a single callback argument, chosen by `variant`, with `context` and
 * `payload` cast to different types in each case. The actions are: open a vehicle's history or
 * send it a maintenance reminder, confirm delivery of stored tires or message their owner, change
 * an order's status, save a chosen printer to preferences, and record a supplier payment in the
 * database. Cases 0 to 3 take an Integer index and return Unit. The default case takes a list of
 * strings and returns either an error text or null. When a view intent cannot start, or a payment
 * is saved, an alert dialog is shown only while the activity is still alive.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import data.AppDatabase;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.bradetor.tamirkolay.MainActivity;
import com.bradetor.tamirkolay.OrderDetailActivity;
import com.bradetor.tamirkolay.SettingsActivity;
import com.bradetor.tamirkolay.SuppliersActivity;
import com.bradetor.tamirkolay.VehicleHistoryActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The constructor takes (context, variant, payload), which is not the field order, so callers must
 * pass the context first. The cast applied to each object depends entirely on `variant`.
 */
public final class ActionHandler2 implements Function1 {
  public final int variant;
  public final Object context;
  public final Object payload;

  public ActionHandler2(Object context, int variant, Object payload) {
    this.variant = variant;
    this.context = context;
    this.payload = payload;
  }

  @Override
  public final Object invoke(Object argument) {
    // The key filter comes from `LocalizedStrings.helper`. It is fetched once so every dialog
    // branch below attaches the same one.
    ReaderModeKeyFilter readerModeKeyFilter = LocalizedStrings.helper;
    Unit unit = Unit.INSTANCE;
    switch (this.variant) {
      case 0:
        MainActivity mainActivity = (MainActivity) context;
        Vehicle vehicle = (Vehicle) payload;
        String plate = vehicle.plateOrSerial;
        // The argument is the chosen item index: 0 opens the vehicle's history by plate, and any
        // other value builds and sends a reminder.
        int intValue = ((Integer) argument).intValue();
        if (intValue == 0) {
          Intent intent = new Intent(mainActivity, (Class<?>) VehicleHistoryActivity.class);
          intent.putExtra("extra_plate", plate);
          mainActivity.startActivity(intent);
        } else {
          String businessName =
              mainActivity
                  .getSharedPreferences("ayarlar", Context.MODE_PRIVATE)
                  .getString("isletme", "");
          // A stored null is turned into an empty string, and an empty name then falls back to a
          // fixed default, so the bold header is never an empty pair of asterisks.
          if (businessName == null) {
            businessName = "";
          }
          if (businessName.length() == 0) {
            businessName = "Teknik Servis & Oto Tamir";
          }
          String brandModel =
              StringsKt.trim(vehicle.brand + " " + vehicle.model).toString();
          int nextServiceKm = vehicle.nextServiceKm;
          long nextServiceDate = vehicle.nextServiceDate;
          Intrinsics.checkNotNullParameter(brandModel, "brandModel");
          StringBuilder sb = new StringBuilder();
          sb.append("*" + businessName + "* — Periyodik Bakım Hatırlatması");
          sb.append("\nSayın Müşterimiz,\n");
          sb.append(
              plate
                  + " ("
                  + brandModel
                  + ") plakalı aracınızın periyodik bakım zamanı yaklaşmıştır.");
          sb.append('\n');
          // The target line is added only when at least one target is set, and an unset side
          // prints "-". For example, km 15000 with no date gives "Hedef Bakım: 15000 km / -".
          if (nextServiceKm > 0 || nextServiceDate > 0) {
            String format =
                nextServiceDate > 0
                    ? new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                        .format(new Date(nextServiceDate))
                    : "-";
            sb.append("Hedef Bakım: " + (nextServiceKm > 0 ? nextServiceKm + " km" : "-") + " / " + format);
            sb.append('\n');
          }
          sb.append(
              "Aracınızın motor ömrü ve sürüş güvenliği için servisimize bekleriz.\nRandevu ve bilgi için bizimle iletişime geçebilirsiniz.\n");
          String message = sb.toString();
          Intent whatsAppIntent = new Intent("android.intent.action.VIEW");
          // The whole message is URI-encoded into the text parameter so that newlines, asterisks
          // and Turkish letters survive inside the link.
          whatsAppIntent.setData(Uri.parse("https://api.whatsapp.com/send?text=" + Uri.encode(message)));
          // `startActivity` throws when no app can handle the link; the catch then shows the same
          // text in a dialog so the reminder is not lost.
          try {
            mainActivity.startActivity(whatsAppIntent);
          } catch (Exception unused) {
            // WhatsApp is not available: show the reminder text instead
            String title =
                LocalizedStrings.localize("Bakım Hatırlatması", "Service Reminder");
            Intrinsics.checkNotNullParameter(message, "message");
            // A finishing or destroyed activity cannot host a dialog, so the fallback is skipped
            // then, and an exception from `show()` is swallowed.
            if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
              AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);
              dialogBuilder.setTitle(title);
              dialogBuilder.setMessage(message);
              Dialog dialog = a4.AppUtils.createDialog("Tamam", "OK", dialogBuilder, null);
              dialog.setOnKeyListener(readerModeKeyFilter);
              try {
                dialog.show();
              } catch (Exception ignored) {
              }
            }
          }
        }
        return unit;
      case 1:
        MainActivity mainActivity2 = (MainActivity) context;
        TireStorage tireStorage = (TireStorage) payload;
        String customerName = tireStorage.customerName;
        int intValue1 = ((Integer) argument).intValue();
        // Index 0 asks for confirmation before marking the tires delivered; the marking itself is
        // done by `BackgroundTask` variant 1 with this storage record. Any other index messages
        // the customer.
        if (intValue1 == 0) {
          String title = LocalizedStrings.localize("Emanet Teslimi", "Storage Delivery");
          String question =
              LocalizedStrings.localize(
                  customerName
                      + " adına emanetteki "
                      + tireStorage.quantity
                      + " adet lastik teslim edildi olarak işaretlensin mi?",
                  "Mark "
                      + tireStorage.quantity
                      + " stored tires of "
                      + customerName
                      + " as delivered?");
          ServiceReports.showConfirmDialog(
              mainActivity2,
              title,
              question,
              LocalizedStrings.localize("Teslim Edildi", "Delivered"),
              null,
              new BackgroundTask(mainActivity2, 1, tireStorage),
              48);
        } else {
          String phone = tireStorage.customerPhone;
          // Unlike case 0, this link is addressed to the customer's own number, so the phone is
          // first reduced to digits with the country code.
          String waNumber = internationalPhone(phone);
          SharedPreferences sharedPreferences2 =
              mainActivity2.getSharedPreferences("ayarlar", Context.MODE_PRIVATE);
          String businessName = sharedPreferences2.getString("isletme", "");
          if (businessName == null) {
            businessName = "";
          }
          if (businessName.length() == 0) {
            // Here an empty business name falls back to the app title instead of a fixed text.
            businessName = LocalizedStrings.getAppTitle(mainActivity2);
          }
          String message =
              LocalizedStrings.localize(
                  a4.AppUtils.concat(
                      "Merhaba ",
                      customerName,
                      ", ",
                      businessName,
                      " olarak emanetinizdeki lastikleriniz hazırdır; dilediğiniz zaman teslim alabilirsiniz."),
                  a4.AppUtils.concat(
                      "Hello ",
                      customerName,
                      ", your stored tires at ",
                      businessName,
                      " are ready for pickup."));
          String link = "https://wa.me/" + waNumber + "?text=" + Uri.encode(message);
          Intent intent = new Intent("android.intent.action.VIEW");
          intent.setData(Uri.parse(link));
          try {
            mainActivity2.startActivity(intent);
          } catch (Exception unused2) {
            // Same fallback as case 0: if the link cannot be opened, the message text is shown in
            // a dialog instead.
            String title = LocalizedStrings.localize("WhatsApp", "WhatsApp");
            if (!mainActivity2.isFinishing() && !mainActivity2.isDestroyed()) {
              AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity2);
              dialogBuilder.setTitle(title);
              dialogBuilder.setMessage(message);
              Dialog dialog = a4.AppUtils.createDialog("Tamam", "OK", dialogBuilder, null);
              dialog.setOnKeyListener(readerModeKeyFilter);
              try {
                dialog.show();
              } catch (Exception ignored) {
              }
            }
          }
        }
        return unit;
      case 2:
        ArrayList statuses = (ArrayList) context;
        OrderDetailActivity orderDetailActivity = (OrderDetailActivity) payload;
        int intValue2 = ((Integer) argument).intValue();
        // The chosen index selects a pair whose first element is the status written to the order;
        // an index outside the list throws before anything is written.
        String status = (String) ((Pair) statuses.get(intValue2)).getFirst();
        AppDatabase.changeServiceOrderStatus(
            AppDatabase.Companion.getDatabaseHelper(orderDetailActivity), orderDetailActivity.orderId, status);
        // Redraw after the write so the screen shows the new status.
        orderDetailActivity.refreshUi();
        return unit;
      case 3:
        SettingsActivity settingsActivity = (SettingsActivity) context;
        List printers = (List) payload;
        int intValue3 = ((Integer) argument).intValue();
        // Each printer pair holds the name first and the address second. `apply()` updates the
        // in-memory preferences at once, so `buildSettings` sees the new printer even before the
        // disk write finishes.
        String address = (String) ((Pair) printers.get(intValue3)).getSecond();
        String name = (String) ((Pair) printers.get(intValue3)).getFirst();
        Intrinsics.checkNotNullParameter(settingsActivity, "ctx");
        Intrinsics.checkNotNullParameter(address, "addr");
        Intrinsics.checkNotNullParameter(name, "name");
        settingsActivity
            .getSharedPreferences("ayarlar", Context.MODE_PRIVATE)
            .edit()
            .putString("yazici_adres", address)
            .putString("yazici_ad", name)
            .apply();
        settingsActivity.buildSettings();
        return unit;
      default:
        SuppliersActivity suppliersActivity = (SuppliersActivity) context;
        Supplier supplier = (Supplier) payload;
        List values = (List) argument;
        Intrinsics.checkNotNullParameter(values, "vals");
        // The first entered value is parsed as money and unparsable input counts as 0. Zero or
        // negative amounts return the localized error text and write nothing; success returns
        // null.
        Long parseMoney = LocalizedStrings.parseMoney((String) values.get(0));
        long longValue = parseMoney != null ? parseMoney.longValue() : 0L;
        if (longValue <= 0) {
          return LocalizedStrings.localize(
              "Geçerli bir tutar girin", "Please enter a valid amount");
        }
        SQLiteOpenHelper sQLiteOpenHelper = AppDatabase.Companion.getDatabaseHelper(suppliersActivity);
        long supplierId = supplier.id;
        long currentTimeMillis = System.currentTimeMillis();
        if (longValue > 0) {
          // Record the supplier payment and the matching cash outflow together
          SQLiteDatabase writableDatabase = sQLiteOpenHelper.getWritableDatabase();
          // Both inserts share one transaction. `insertOrThrow` throws on failure, which skips
          // `setTransactionSuccessful`, so `endTransaction` rolls back both rows and the ledger
          // and cash records stay in step.
          writableDatabase.beginTransaction();
          try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("supplier_id", Long.valueOf(supplierId));
            contentValues.put("transaction_type", "PARCACIYA_ODEME");
            contentValues.put("item_description", "Elden/Havale parçacı ödemesi");
            // The supplier ledger stores the payment as a negative amount, while the cash move
            // stores it as positive with kind OUT; for example, 500 is written as -500 and OUT
            // 500.
            contentValues.put("amount", Long.valueOf(-longValue));
            contentValues.put("created_at", Long.valueOf(currentTimeMillis));
            writableDatabase.insertOrThrow("supplier_transactions", null, contentValues);
            ContentValues contentValues2 = new ContentValues();
            contentValues2.put("kind", "OUT");
            contentValues2.put("amount", Long.valueOf(longValue));
            contentValues2.put("note", "Elden/Havale parçacı ödemesi");
            contentValues2.put("created_at", Long.valueOf(currentTimeMillis));
            writableDatabase.insertOrThrow("cash_moves", null, contentValues2);
            writableDatabase.setTransactionSuccessful();
          } finally {
            writableDatabase.endTransaction();
          }
        }
        // Reload the suppliers so the list reflects the insert before the confirmation dialog
        // appears.
        suppliersActivity.loadSuppliers();
        String title =
            LocalizedStrings.localize("Ödeme Kaydedildi", "Payment Recorded");
        String formatCurrency =
            LocalizedStrings.formatCurrency(longValue)
                + " "
                + LocalizedStrings.localize(
                    "ödemesi kaydedildi ve kasadan düşüldü.",
                    "recorded and deducted from cash.");
        Intrinsics.checkNotNullParameter(formatCurrency, "message");
        if (!suppliersActivity.isFinishing() && !suppliersActivity.isDestroyed()) {
          AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(suppliersActivity);
          dialogBuilder.setTitle(title);
          dialogBuilder.setMessage(formatCurrency);
          Dialog dialog = a4.AppUtils.createDialog("Tamam", "OK", dialogBuilder, null);
          dialog.setOnKeyListener(readerModeKeyFilter);
          try {
            dialog.show();
          } catch (Exception ignored) {
          }
        }
        // Null tells the caller the input was accepted, in contrast to the error text returned
        // above.
        return null;
    }
  }

  // Telefonun rakamları wa.me biçiminde, 90 ülke koduyla; lastik oteli ve iş emri ekranı bunu kullanır.
  /** The phone's digits in the wa.me form; both WhatsApp paths (tyre hotel, order screen) use it. */
  public static String internationalPhone(String phone) {
    StringBuilder digits = new StringBuilder();
    int length = phone.length();
    int index = 0;
    while (index < length) {
      char charAt = phone.charAt(index);
      if (Character.isDigit(charAt)) {
        digits.append(charAt);
      }
      index++;
    }
    // Turn the phone number into international form with the 90 country code
    String number = digits.toString();
    // A leading 0 is replaced by 90, so "0 (532) 123 45 67" becomes 05321234567 and then
    // 905321234567. A bare 10-digit number gets 90 prepended. Any other length, such as an already
    // prefixed 12-digit number, is returned unchanged, and a phone with no digits gives an empty
    // string.
    if (StringsKt.startsWith(number, "0", false)) {
      number = StringsKt.drop(number, 1);
      number = "90".concat(number);
    } else if (number.length() == 10) {
      number = "90".concat(number);
    }
    return number;
  }
}
