/*
 * Dialog button handler that turns the editable checklist rows and the notes field into one JSON
 * document and writes it into the maintenance_checklist_json column of the service_orders row with
 * this order's id. Each row first becomes an InspectionItem, and each item then becomes one object
 * in the "items" array, in list order. After the update it shows a localized toast and calls
 * activity.refreshUi(). Any exception, checked or not, leaves the handler unchanged through
 * sneakyThrow.
 */
package app.ui;

import data.AppDatabase;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.EditText;
import android.widget.Toast;

import com.bradetor.tamirkolay.OrderDetailActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

import a4.AppUtils;

// Saves the inspection checklist and the next service notes as JSON on the service order.
public final class InspectionFormSaver implements DialogInterface.OnClickListener {
    /**
     * Holds EditableItem elements; the first loop casts each one.
     */
    public final ArrayList items;
    /**
     * Its text is trimmed and stored under next_service_notes.
     */
    public final EditText notesField;
    public final OrderDetailActivity activity;
    /**
     * Only its id is read, to choose the row that gets updated.
     */
    public final ServiceOrder order;

    public InspectionFormSaver(ArrayList items, EditText notesField, OrderDetailActivity activity, ServiceOrder order) {
        this.items = items;
        this.notesField = notesField;
        this.activity = activity;
        this.order = order;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            ArrayList rows = this.items;
            // Pre-sizes the list to the row count; 10 is used only when the argument is not a
            // Collection.
            ArrayList inspectionItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rows, 10));
            int size = rows.size();
            int i = 0;
            while (i < size) {
                EditableItem row = (EditableItem) rows.get(i);
                i++;
                // InspectionItem throws on any null field, so key, title and status must already
                // be non-null on every row; value and note pass through AppUtils.getTrimmedText first.
                inspectionItems.add(new InspectionItem(row.key, row.title, row.currentStatus.element, AppUtils.getTrimmedText(row.valueInput), AppUtils.getTrimmedText(row.secondaryInput)));
            }
            String notes = StringsKt.trim(this.notesField.getText().toString()).toString();
            JSONObject json = new JSONObject();
            json.put("version", 2);
            json.put("next_service_notes", notes);
            // Each object carries the item's five fields under the same names, so a reader sees
            // key, title, status, value and note per row.
            JSONArray itemsArray = new JSONArray();
            int itemCount = inspectionItems.size();
            int index = 0;
            while (index < itemCount) {
                InspectionItem item = (InspectionItem) inspectionItems.get(index);
                index++;
                JSONObject itemJson = new JSONObject();
                itemJson.put("key", item.key);
                itemJson.put("title", item.title);
                itemJson.put("status", item.status);
                itemJson.put("value", item.value);
                itemJson.put("note", item.note);
                itemsArray.put(itemJson);
            }
            json.put("items", itemsArray);
            String jsonText = json.toString();
            ServiceReports reports = AppDatabase.Companion;
            SQLiteOpenHelper helper = reports.getDatabaseHelper(this.activity);
            String[] whereArgs = new String[1];
            long orderId = this.order.id;
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("maintenance_checklist_json", StringsKt.trim(jsonText).toString());
            // The order id is bound as a string to the single "?" placeholder.
            whereArgs[0] = String.valueOf(orderId);
            // The affected-row count is not checked, so if no row has this id nothing is written
            // and the toast still appears.
            db.update("service_orders", values, "id = ?", whereArgs);
            Toast.makeText(this.activity, LocalizedStrings.localize("Kontrol formu kaydedildi", "Inspection form saved"), Toast.LENGTH_SHORT).show();
            // Reached only when the JSON build, the update and the toast all succeeded; an
            // exception skips it.
            this.activity.refreshUi();
        } catch (Throwable thrown) {
            // sneakyThrow never returns; its RuntimeException return type only lets this line be a
            // throw statement.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception is rethrown as-is without
        // being wrapped.
        throw (T) thrown;
    }
}
