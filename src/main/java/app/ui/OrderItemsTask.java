/*
 * Kotlin Function1 callback that takes a list position and acts on the item there, with the
 * meaning of its fields fixed by mode. In mode 0 the items are mileages: it reads the matching
 * maintenance catalog rows for the vehicle, shows them as pre-checked boxes in a dialog and hands
 * the pairs to PackageAddConfirmListener. In any other mode the items are Product lines, and their
 * name, notes and two amounts are copied into four editors. Every path returns Unit.INSTANCE.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import data.AppDatabase;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradetor.tamirkolay.OrderDetailActivity;

import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import a4.AppUtils;
import kotlin.io.CloseableKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ListIterator;

/**
 * Handles list selections on the order detail screen.
 */
public final class OrderItemsTask implements Function1 {
   /**
    * Selects the branch of invoke. first, second, host and third are cast to different types in
    * each branch, so they must be passed in the layout that branch expects.
    */
   public final int mode;
   public final List items;
   public final Object first;
   public final Object second;
   public final KeyEvent.Callback host;
   public final Object third;

   public OrderItemsTask(List items, Object first, Object second, KeyEvent.Callback host, Object third, int mode) {
      this.mode = mode;
      this.items = items;
      this.first = first;
      this.second = second;
      this.host = host;
      this.third = third;
   }

   @Override
   public final Object invoke(Object it) {
      Unit result = Unit.INSTANCE;
      switch (this.mode) {
      case 0: {
         // Offer the catalog items of the chosen interval for adding to the order.
         AppDatabase db = (AppDatabase)this.first;
         Vehicle vehicle = (Vehicle)this.second;
         OrderDetailActivity activity = (OrderDetailActivity)this.host;
         ServiceOrder record = (ServiceOrder)this.third;
         String[] selectionArgs = new String[2];
         // it is the tapped position, and items must hold a Number there, used as the interval in
         // kilometres.
         int position = (Integer)it;
         int mileage = ((Number)this.items.get(position)).intValue();
         // The vehicle category is normalized by AppDatabase before matching the vehicle_type
         // column, and the mileage is bound as its decimal text.
         selectionArgs[0] = AppDatabase.normalizeVehicleType(vehicle.category);
         SQLiteDatabase database = db.getReadableDatabase();
         selectionArgs[1] = String.valueOf(mileage);
         Cursor cursor = database.rawQuery("SELECT id, vehicle_type, interval_km, interval_months, item_name, default_action, source_note FROM maintenance_catalog WHERE vehicle_type = ? AND interval_km = ? ORDER BY id ASC", selectionArgs);
         List catalog;
         try {
            List builder = CollectionsKt.createListBuilder();

            while (cursor.moveToNext()) {
               long id = cursor.getLong(0);
               String vehicleType = cursor.getString(1);
               int km = cursor.getInt(2);
               int months = cursor.getInt(3);
               String itemName = cursor.getString(4);
               String defaultAction = cursor.getString(5);
               String sourceNote = cursor.getString(6);
               builder.add(new MaintenanceCatalogItem(id, vehicleType, km, months, itemName, defaultAction, sourceNote));
            }

            catalog = CollectionsKt.build(builder);
         } catch (Throwable error) {
            // On a read error the cursor is closed by closeFinally and the error rethrown. On
            // success it is closed just below, so both paths release it.
            try {
               throw error;
            } finally {
               CloseableKt.closeFinally(cursor, error);
            }
         }

         cursor.close();
         // With no catalog rows for this type and interval, nothing is shown and the callback just
         // returns.
         if (!catalog.isEmpty()) {
            ScrollView scrollView = new ScrollView(activity);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(UiHelper.dp(activity, 16), UiHelper.dp(activity, 12), UiHelper.dp(activity, 16), UiHelper.dp(activity, 12));
            TextView notice = new TextView(activity);
            notice.setText("⚠️ " + LocalizedStrings.localize("Taslak bakım kataloğudur; esas üretici kılavuzudur.", "Draft catalog; manufacturer manual is primary."));
            notice.setTextSize(12.0F);
            notice.setTextColor(Color.rgb(180, 83, 9));
            notice.setPadding(0, 0, 0, UiHelper.dp(activity, 8));
            layout.addView(notice);
            ArrayList selections = new ArrayList();
            ListIterator iterator = catalog.listIterator(0);

            while (iterator.hasNext()) {
               MaintenanceCatalogItem item = (MaintenanceCatalogItem)iterator.next();
               CheckBox checkBox = new CheckBox(activity);
               String defaultAction = item.defaultAction;
               String sourceNote = item.sourceNote;
               String actionTr;
               String actionEn;
               // Only the exact value DEGISIM maps to replace. Any other default_action, including
               // other spellings, is labelled as inspect.
               if (defaultAction.equals("DEGISIM")) {
                  actionTr = "DEĞİŞİM";
                  actionEn = "REPLACE";
               } else {
                  actionTr = "KONTROL";
                  actionEn = "INSPECT";
               }

               String actionLabel = LocalizedStrings.localize(actionTr, actionEn);
               String noteSuffix;
               // A non-empty source note is appended in parentheses after the bracketed action
               // label. An empty one adds nothing.
               if (sourceNote.length() > 0) {
                  noteSuffix = AppUtils.concat(" (", sourceNote, ")");
               } else {
                  noteSuffix = "";
               }

               checkBox.setText(item.itemName + " [" + actionLabel + "]" + noteSuffix);
               checkBox.setTextSize(13.0F);
               // Each box starts checked, and the item is kept paired with its box so the confirm
               // listener can read which ones are still ticked when the user confirms.
               checkBox.setChecked(true);
               selections.add(new Pair(item, checkBox));
               layout.addView(checkBox);
            }

            scrollView.addView(layout);
            // Skips the dialog if the activity is finishing or destroyed, and swallows failures
            // from show, so a window that is going away does not crash the callback.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               try {
                  AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                  // Integer division drops the remainder: 15000 shows as "15.000 KM", and 12500
                  // would show as "12.000 KM".
                  dialogBuilder.setTitle(mileage / 1000 + ".000 KM " + LocalizedStrings.localize("Bakım Kalemleri", "Maintenance Items"));
                  dialogBuilder.setView(scrollView);
                  dialogBuilder.setPositiveButton(LocalizedStrings.localize("İş Emrine Ekle", "Add to Order"), new PackageAddConfirmListener(selections, record, db, vehicle, mileage, activity));
                  dialogBuilder.setNegativeButton(LocalizedStrings.localize("İptal", "Cancel"), null);
                  dialogBuilder.show();
                  return result;
               } catch (Exception e) {
                  return result;
               }
            }

            return result;
         }

         return result;
      }
      default: {
         // Fill the editors from the chosen saved line; amounts are stored in hundredths.
         TextView titleInput = (EditText)this.first;
         TextView detailInput = (EditText)this.second;
         TextView priceInput = (EditText)this.host;
         TextView costInput = (EditText)this.third;
         Object[] costParts = new Object[2];
         Object[] priceParts = new Object[2];
         // it is the tapped position into items, which in this branch must hold Product values.
         int position = (Integer)it;
         Product line = (Product)this.items.get(position);
         titleInput.setText(line.name);
         detailInput.setText(line.notes);
         // host is the buy-price editor and third the sell-price editor (OAL part dialog).
         long price = line.cost;
         // Amounts are split into whole and hundredths parts and printed with a comma separator,
         // e.g. 12345 becomes "123,45" and 7 becomes "0,07".
         long hundred = 100;
         priceParts[0] = price / hundred;
         priceParts[1] = price % hundred;
         priceInput.setText(String.format("%d,%02d", Arrays.copyOf(priceParts, 2)));
         // line.price goes to the third editor, in the same way line.cost went to host above.
         long cost = line.price;
         costParts[0] = cost / hundred;
         costParts[1] = cost % hundred;
         costInput.setText(String.format("%d,%02d", Arrays.copyOf(costParts, 2)));
         return result;
      }
      }
   }
}
