/*
 * Handles the confirm button of two order dialogs, chosen by the constructor used. The add-item
 * form (kind 0) reads name, quantity, price, cost and note, rejects bad quantities, and passes the
 * values with the captured holders and checkbox to OrderDetailActivity.addItem. The maintenance
 * form (kind 1) reads the oil, filter and fluid controls and builds a JSON string. It saves that
 * string through AppDatabase.updateServiceOrderHeader with the other header fields taken from the
 * held order, then refreshes the activity. Both forms share the same fields, so each field holds a
 * different widget depending on kind.
 */
package app.ui;

import data.AppDatabase;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bradetor.tamirkolay.OrderDetailActivity;

import a4.AppUtils;

import kotlin.text.StringsKt;
import org.json.JSONObject;

public final class OrderItemSubmitListener implements DialogInterface.OnClickListener {
    /**
     * Set only by the constructors: 0 for the add-item form and 1 for the maintenance form.
     * onClick treats every value other than 0 as the maintenance form.
     */
    public final int kind;
    /**
     * Each paired name gives the kind 0 use first and the kind 1 use second. The declared types
     * are common supertypes, TextView and Object, so both forms fit, and onClick casts back.
     */
    public final EditText nameOrLitersInput;
    public final CheckBox checkBox;
    public final EditText quantityOrBrandInput;
    public final TextView costOrOilFilterView;
    public final TextView noteOrAirFilterView;
    public final Object holderOrCabinFilter;
    public final Object holderOrFuelFilter;
    public final Object holderOrBrakeFluid;
    public final Object holderOrCoolant;
    public final EditText priceOrNotesInput;
    public final AppDatabase database;
    public final ServiceOrder order;
    public final OrderDetailActivity activity;

    /**
     * In this maintenance constructor, the oil-changed box goes into checkBox and the notes input
     * into priceOrNotesInput.
     */
    public OrderItemSubmitListener(EditText litersInput, CheckBox oilChangedBox, EditText oilBrandInput,
            CheckBox oilFilterBox, CheckBox airFilterBox, CheckBox cabinFilterBox, CheckBox fuelFilterBox,
            CheckBox brakeFluidBox, CheckBox coolantBox, EditText notesInput, AppDatabase database,
            ServiceOrder order, OrderDetailActivity activity) {
        kind = 1;
        nameOrLitersInput = litersInput;
        checkBox = oilChangedBox;
        quantityOrBrandInput = oilBrandInput;
        costOrOilFilterView = oilFilterBox;
        noteOrAirFilterView = airFilterBox;
        holderOrCabinFilter = cabinFilterBox;
        holderOrFuelFilter = fuelFilterBox;
        holderOrBrakeFluid = brakeFluidBox;
        holderOrCoolant = coolantBox;
        priceOrNotesInput = notesInput;
        this.database = database;
        this.order = order;
        this.activity = activity;
    }

    /**
     * Kind 0 is the add-item form. The four kotlin.jvm.internal.Ref.ObjectRef holders and the checkbox are passed through
     * unchanged to OrderDetailActivity.addItem.
     */
    public OrderItemSubmitListener(EditText nameInput, EditText quantityInput, OrderDetailActivity activity,
            EditText priceInput, EditText costInput, EditText noteInput, AppDatabase database, kotlin.jvm.internal.Ref.ObjectRef firstHolder,
            kotlin.jvm.internal.Ref.ObjectRef secondHolder, kotlin.jvm.internal.Ref.ObjectRef thirdHolder, kotlin.jvm.internal.Ref.ObjectRef fourthHolder, CheckBox checkBox, ServiceOrder order) {
        kind = 0;
        nameOrLitersInput = nameInput;
        quantityOrBrandInput = quantityInput;
        this.activity = activity;
        priceOrNotesInput = priceInput;
        costOrOilFilterView = costInput;
        noteOrAirFilterView = noteInput;
        this.database = database;
        holderOrCabinFilter = firstHolder;
        holderOrFuelFilter = secondHolder;
        holderOrBrakeFluid = thirdHolder;
        holderOrCoolant = fourthHolder;
        this.checkBox = checkBox;
        this.order = order;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // This is the liters value used when the liters text does not parse.
            double defaultLiters = 0.0;
            switch (kind) {
                case 0:
                    {
                        EditText costInput = (EditText) costOrOilFilterView;
                        EditText noteInput = (EditText) noteOrAirFilterView;
                        kotlin.jvm.internal.Ref.ObjectRef firstHolder = (kotlin.jvm.internal.Ref.ObjectRef) holderOrCabinFilter;
                        kotlin.jvm.internal.Ref.ObjectRef secondHolder = (kotlin.jvm.internal.Ref.ObjectRef) holderOrFuelFilter;
                        kotlin.jvm.internal.Ref.ObjectRef thirdHolder = (kotlin.jvm.internal.Ref.ObjectRef) holderOrBrakeFluid;
                        kotlin.jvm.internal.Ref.ObjectRef fourthHolder = (kotlin.jvm.internal.Ref.ObjectRef) holderOrCoolant;
                        // An empty name ends the click with no message and nothing saved.
                        String name = AppUtils.getTrimmedText(nameOrLitersInput);
                        if (name.length() != 0) {
                            // A comma is turned into a dot, so "2,5" gives 2.5. Empty or
                            // unparseable text gives 1.0.
                            Double parsedQuantity = StringsKt.toDoubleOrNull(StringsKt.replace(quantityOrBrandInput.getText().toString(), ',', '.', false));
                            double quantity = parsedQuantity != null ? parsedQuantity.doubleValue() : 1.0;
                            // Zero or negative values fail the first test. A text such as 1e400
                            // parses to infinity, and NaN compares false with <= 0, so the
                            // explicit NaN and infinity checks are what reject them.
                            if (!(quantity <= 0.0) && !Double.isNaN(quantity) && !Double.isInfinite(quantity)) {
                                Long parsedPrice = LocalizedStrings.parseMoney(priceOrNotesInput.getText().toString());
                                // An unparseable or blank price or cost becomes 0, so the item is
                                // still added with a zero amount.
                                long price = parsedPrice != null ? parsedPrice.longValue() : 0L;
                                Long parsedCost = LocalizedStrings.parseMoney(costInput.getText().toString());
                                long cost = parsedCost != null ? parsedCost.longValue() : 0L;
                                String note = AppUtils.getTrimmedText(noteInput);
                                OrderDetailActivity.addItem(database, activity, firstHolder, name, quantity, price, cost,
                                        secondHolder, thirdHolder, fourthHolder, note, checkBox, order, false);
                            } else {
                                Toast.makeText(activity,
                                        LocalizedStrings.localize("Miktar s\u0131f\u0131rdan b\u00fcy\u00fck olmal\u0131.",
                                        "Quantity must be greater than zero."), Toast.LENGTH_LONG).show();
                            }
                        }
                        return;
                    }
                default:
                    {
                        CompoundButton oilFilterBox = (CheckBox) costOrOilFilterView;
                        CompoundButton airFilterBox = (CheckBox) noteOrAirFilterView;
                        CompoundButton cabinFilterBox = (CheckBox) holderOrCabinFilter;
                        CompoundButton fuelFilterBox = (CheckBox) holderOrFuelFilter;
                        CompoundButton brakeFluidBox = (CheckBox) holderOrBrakeFluid;
                        CompoundButton coolantBox = (CheckBox) holderOrCoolant;
                        // "4,5" gives 4.5 liters. Blank or unparseable text falls back to 0.0.
                        Double parsedLiters = StringsKt.toDoubleOrNull(nameOrLitersInput.getText().toString().replace(',', '.'));
                        double liters = parsedLiters != null ? parsedLiters.doubleValue() : defaultLiters;
                        boolean oilChanged = checkBox.isChecked();
                        String oilBrandAndViscosity = AppUtils.getTrimmedText(quantityOrBrandInput);
                        boolean oilFilter = oilFilterBox.isChecked();
                        boolean airFilter = airFilterBox.isChecked();
                        boolean cabinFilter = cabinFilterBox.isChecked();
                        boolean fuelFilter = fuelFilterBox.isChecked();
                        boolean brakeFluidOk = brakeFluidBox.isChecked();
                        boolean coolantOk = coolantBox.isChecked();
                        String notes = StringsKt.trim(priceOrNotesInput.getText().toString()).toString();
                        JSONObject object = new JSONObject();
                        object.put("oil_changed", oilChanged);
                        object.put("oil_viscosity_and_brand", oilBrandAndViscosity);
                        object.put("oil_liters", liters);
                        object.put("oil_filter", oilFilter);
                        object.put("air_filter", airFilter);
                        object.put("cabin_filter", cabinFilter);
                        object.put("fuel_filter", fuelFilter);
                        object.put("brake_fluid_ok", brakeFluidOk);
                        object.put("coolant_ok", coolantOk);
                        // This form has no controls for these two notes, so they are always
                        // written as empty strings.
                        object.put("battery_note", "");
                        object.put("brake_pads_note", "");
                        object.put("notes", notes);
                        String maintenanceJson = object.toString();
                        // Every other order field is passed back as held in order, so only the
                        // maintenance JSON changes.
                        ServiceOrder current = order;
                        long id = current.id;
                        Long customerId = current.customerId;
                        int currentKm = current.currentKm;
                        int nextKm = current.nextKm;
                        long nextDate = current.nextDate;
                        String fuelLevel = current.fuelLevel;
                        String accessoriesAndValuables = current.accessoriesAndValuables;
                        String complaint = current.complaint;
                        String diagnosisNotes = current.diagnosisNotes;
                        String deferredIssuesNote = current.deferredIssuesNote;
                        long laborCost = current.laborCost;
                        long discount = current.discount;
                        int warrantyDays = current.warrantyDays;
                        AppDatabase.updateServiceOrderHeader(database, id, customerId, currentKm, nextKm, nextDate, fuelLevel,
                                accessoriesAndValuables, complaint, diagnosisNotes, deferredIssuesNote, maintenanceJson, laborCost,
                                discount, warrantyDays);
                        // The screen refreshes only after the header update call returns.
                        activity.refreshUi();
                        return;
                    }
            }
        } catch (Throwable undeclared) {
            // Checked exceptions from JSONObject.put reach the caller unwrapped through rethrow.
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked, erased cast throws the original throwable as is. The return type only
        // lets the caller write throw.
        throw (T) thrown;
    }
}
