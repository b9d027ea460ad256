/*
 * Opens a one-field input dialog, prefilled with the current text, for editing a business setting.
 * Mode 0 edits the business name, and every other mode edits the business phone. The entered value
 * goes to a SettingsPreferenceHandler, with mode 3 for the name and 6 for the phone.
 */
package app.ui;

import kotlin.collections.CollectionsKt;

import com.bradetor.tamirkolay.SettingsActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsFieldEditor implements Function0 {
    public final int mode;
    public final SettingsActivity activity;
    public final String text;

    public SettingsFieldEditor(SettingsActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        String str = this.text;
        switch (mode) {
            case 0:
                String localize = LocalizedStrings.localize("İşletme Adı", "Business Name");
                // Title, field label and button text are picked by LocalizedStrings.localize from
                // Turkish and English pairs. Besides the field list and the handler, the dialog
                // call passes two nulls and the constant 240.
                ServiceReports.showInputDialog(this.activity, localize, CollectionsKt.listOf(new InputField(16385, 24, LocalizedStrings.localize("İşletme Adı", "Business Name"), str)), LocalizedStrings.localize("Kaydet", "Save"), null, null, new SettingsPreferenceHandler(this.activity, 3), 240);
                return unit;
            // Catches every mode except 0, so any unexpected mode also opens the phone editor.
            default:
                ServiceReports.showInputDialog(this.activity, LocalizedStrings.localize("İşletme Telefonu", "Business Phone"), CollectionsKt.listOf(new InputField(524289, 24, LocalizedStrings.localize("Telefon", "Phone"), str)), LocalizedStrings.localize("Kaydet", "Save"), null, null, new SettingsPreferenceHandler(this.activity, 6), 240);
                return unit;
        }
    }
}
