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
 * Shared callback for several screens. variant selects the branch and fixes the runtime types of
 * context, payload and the invoke argument; a mismatched pairing fails with ClassCastException.
 */
public final class ActionHandler2 implements Function1 {
  public final int variant;
  public final Object context;
  public final Object payload;

  public ActionHandler2(Object obj, int i, Object obj2) {
    this.variant = i;
    this.context = obj;
    this.payload = obj2;
  }

  @Override
  public final Object invoke(Object obj) {
    ReaderModeKeyFilter readerModeKeyFilter = LocalizedStrings.helper;
    Unit unit = Unit.INSTANCE;
    Object obj2 = this.payload;
    Object obj3 = this.context;
    switch (this.variant) {
      case 0:
        MainActivity mainActivity = (MainActivity) obj3;
        Vehicle vehicle = (Vehicle) obj2;
        String str = vehicle.plateOrSerial;
        int intValue = ((Integer) obj).intValue();
        // Option 0 opens the vehicle's history; any other index sends a maintenance reminder.
        if (intValue == 0) {
          Intent intent = new Intent(mainActivity, (Class<?>) VehicleHistoryActivity.class);
          intent.putExtra("extra_plate", str);
          mainActivity.startActivity(intent);
        } else {
          String string =
              mainActivity
                  .getSharedPreferences("ayarlar", Context.MODE_PRIVATE)
                  .getString("isletme", "");
          if (string == null) {
            string = "";
          }
          // An unset or empty business name falls back to a fixed service title.
          if (string.length() == 0) {
            string = "Teknik Servis & Oto Tamir";
          }
          String trim =
              StringsKt.trim(vehicle.brand + " " + vehicle.model).toString();
          int i2 = vehicle.nextServiceKm;
          long j = vehicle.nextServiceDate;
          Intrinsics.checkNotNullParameter(trim, "brandModel");
          StringBuilder sb = new StringBuilder();
          sb.append("*" + string + "* — Periyodik Bakım Hatırlatması");
          sb.append("\nSayın Müşterimiz,\n");
          sb.append(
              str
                  + " ("
                  + trim
                  + ") plakalı aracınızın periyodik bakım zamanı yaklaşmıştır.");
          sb.append('\n');
          // The target line is added only when a km value or a date is known, with the missing
          // half shown as "-". For example, 15000 km and no date gives "15000 km / -".
          if (i2 > 0 || j > 0) {
            String format =
                j > 0
                    ? new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                        .format(new Date(j))
                    : "-";
            sb.append("Hedef Bakım: " + (i2 > 0 ? i2 + " km" : "-") + " / " + format);
            sb.append('\n');
          }
          sb.append(
              "Aracınızın motor ömrü ve sürüş güvenliği için servisimize bekleriz.\nRandevu ve bilgi için bizimle iletişime geçebilirsiniz.\n");
          String sb2 = sb.toString();
          Intent intent2 = new Intent("android.intent.action.VIEW");
          // Uri.encode keeps the message's newlines, '*' and '&' inside the text parameter. No
          // phone number is given, so the recipient is picked in WhatsApp.
          intent2.setData(Uri.parse("https://api.whatsapp.com/send?text=" + Uri.encode(sb2)));
          try {
            // startActivity throws when no app can handle the link.
            mainActivity.startActivity(intent2);
          } catch (Exception unused) {
            // WhatsApp is not available: show the reminder text instead
            String safeLocalize =
                LocalizedStrings.localize("Bakım Hatırlatması", "Service Reminder");
            Intrinsics.checkNotNullParameter(sb2, "message");
            // The dialog is skipped on a finishing or destroyed activity, and a failing show() is
            // swallowed, so the text may not appear at all.
            if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
              AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);
              dialogBuilder.setTitle(safeLocalize);
              dialogBuilder.setMessage(sb2);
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
        MainActivity mainActivity2 = (MainActivity) obj3;
        TireStorage tireStorage = (TireStorage) obj2;
        String str2 = tireStorage.customerName;
        int intValue1 = ((Integer) obj).intValue();
        // Option 0 asks for confirmation of the delivery; any other index messages the customer.
        if (intValue1 == 0) {
          String safeLocalize2 = LocalizedStrings.localize("Emanet Teslimi", "Storage Delivery");
          String safeLocalize3 =
              LocalizedStrings.localize(
                  str2
                      + " adına emanetteki "
                      + tireStorage.quantity
                      + " adet lastik teslim edildi olarak işaretlensin mi?",
                  "Mark "
                      + tireStorage.quantity
                      + " stored tires of "
                      + str2
                      + " as delivered?");
          ServiceReports.showConfirmDialog(
              mainActivity2,
              safeLocalize2,
              safeLocalize3,
              LocalizedStrings.localize("Teslim Edildi", "Delivered"),
              null,
              new BackgroundTask(mainActivity2, 1, tireStorage),
              48);
        } else {
          String str3 = tireStorage.customerPhone;
          String sb4 = internationalPhone(str3);
          SharedPreferences sharedPreferences2 =
              mainActivity2.getSharedPreferences("ayarlar", Context.MODE_PRIVATE);
          String string2 = sharedPreferences2.getString("isletme", "");
          if (string2 == null) {
            string2 = "";
          }
          // Here an empty business name falls back to the app title, unlike the fixed title in the
          // reminder branch.
          if (string2.length() == 0) {
            string2 = LocalizedStrings.getAppTitle(mainActivity2);
          }
          String safeLocalize4 =
              LocalizedStrings.localize(
                  a4.AppUtils.concat(
                      "Merhaba ",
                      str2,
                      ", ",
                      string2,
                      " olarak emanetinizdeki lastikleriniz hazırdır; dilediğiniz zaman teslim alabilirsiniz."),
                  a4.AppUtils.concat(
                      "Hello ",
                      str2,
                      ", your stored tires at ",
                      string2,
                      " are ready for pickup."));
          // The number goes into the wa.me path as digits only, with no '+'.
          String str4 = "https://wa.me/" + sb4 + "?text=" + Uri.encode(safeLocalize4);
          Intent intent3 = new Intent("android.intent.action.VIEW");
          intent3.setData(Uri.parse(str4));
          try {
            mainActivity2.startActivity(intent3);
          } catch (Exception unused2) {
            String safeLocalize5 = LocalizedStrings.localize("WhatsApp", "WhatsApp");
            if (!mainActivity2.isFinishing() && !mainActivity2.isDestroyed()) {
              AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity2);
              dialogBuilder.setTitle(safeLocalize5);
              dialogBuilder.setMessage(safeLocalize4);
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
        ArrayList arrayList = (ArrayList) obj3;
        OrderDetailActivity orderDetailActivity = (OrderDetailActivity) obj2;
        int intValue2 = ((Integer) obj).intValue();
        // The index must lie within the list; the Pair's first value is what changeOrderStatus
        // stores for the order.
        String str5 = (String) ((Pair) arrayList.get(intValue2)).getFirst();
        AppDatabase.changeServiceOrderStatus(
            AppDatabase.lock.getDatabaseHelper(orderDetailActivity), orderDetailActivity.orderId, str5);
        orderDetailActivity.refreshUi();
        return unit;
      case 3:
        SettingsActivity settingsActivity = (SettingsActivity) obj3;
        List list2 = (List) obj2;
        int intValue3 = ((Integer) obj).intValue();
        // The pair's second value is saved as the printer address and its first as the printer
        // name.
        String str6 = (String) ((Pair) list2.get(intValue3)).getSecond();
        String str7 = (String) ((Pair) list2.get(intValue3)).getFirst();
        Intrinsics.checkNotNullParameter(settingsActivity, "ctx");
        Intrinsics.checkNotNullParameter(str6, "addr");
        Intrinsics.checkNotNullParameter(str7, "name");
        settingsActivity
            .getSharedPreferences("ayarlar", Context.MODE_PRIVATE)
            .edit()
            .putString("yazici_adres", str6)
            .putString("yazici_ad", str7)
            .apply();
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so rebuilding the settings sees the new printer.
        settingsActivity.buildSettings();
        return unit;
      default:
        // Returns an error message for invalid input and null once the payment is recorded.
        SuppliersActivity suppliersActivity = (SuppliersActivity) obj3;
        Supplier supplier = (Supplier) obj2;
        List list3 = (List) obj;
        Intrinsics.checkNotNullParameter(list3, "vals");
        Long parseMoney = LocalizedStrings.parseMoney((String) list3.get(0));
        long longValue = parseMoney != null ? parseMoney.longValue() : 0L;
        // Unparsable input counts as 0 and is rejected like zero or negative amounts.
        if (longValue <= 0) {
          return LocalizedStrings.localize(
              "Geçerli bir tutar girin", "Please enter a valid amount");
        }
        SQLiteOpenHelper sQLiteOpenHelper = AppDatabase.lock.getDatabaseHelper(suppliersActivity);
        long j2 = supplier.id;
        long currentTimeMillis = System.currentTimeMillis();
        if (longValue > 0) {
          // Record the supplier payment and the matching cash outflow together
          SQLiteDatabase writableDatabase = sQLiteOpenHelper.getWritableDatabase();
          writableDatabase.beginTransaction();
          try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("supplier_id", Long.valueOf(j2));
            contentValues.put("transaction_type", "PARCACIYA_ODEME");
            contentValues.put("item_description", "Elden/Havale parçacı ödemesi");
            // The supplier row stores the amount as negative, while the cash move stores it
            // positive with kind OUT. Paying 1500 stores -1500 and OUT 1500.
            contentValues.put("amount", Long.valueOf(-longValue));
            // Both rows share one timestamp.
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
        suppliersActivity.loadSuppliers();
        String safeLocalize6 =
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
          dialogBuilder.setTitle(safeLocalize6);
          dialogBuilder.setMessage(formatCurrency);
          Dialog dialog = a4.AppUtils.createDialog("Tamam", "OK", dialogBuilder, null);
          dialog.setOnKeyListener(readerModeKeyFilter);
          try {
            dialog.show();
          } catch (Exception ignored) {
          }
        }
        return null;
    }
  }

  // Telefonun rakamları wa.me biçiminde, 90 ülke koduyla; lastik oteli ve iş emri ekranı bunu kullanır.
  /** The phone's digits in the wa.me form; both WhatsApp paths (tyre hotel, order screen) use it. */
  public static String internationalPhone(String str3) {
    StringBuilder sb3 = new StringBuilder();
    // Only digits are kept, so "0532 123-45-67" becomes "05321234567".
    int length = str3.length();
    int i3 = 0;
    while (i3 < length) {
      char charAt = str3.charAt(i3);
      if (Character.isDigit(charAt)) {
        sb3.append(charAt);
      }
      i3++;
    }
    // Turn the phone number into international form with the 90 country code
    String sb4 = sb3.toString();
    if (StringsKt.startsWith(sb4, "0", false)) {
      sb4 = StringsKt.drop(sb4, 1);
      sb4 = "90".concat(sb4);
    } else if (sb4.length() == 10) {
      // A bare 10-digit number gets the prefix, so "5321234567" becomes "905321234567".
      // Other lengths not caught by the first branch pass through unchanged.
      sb4 = "90".concat(sb4);
    }
    return sb4;
  }
}
