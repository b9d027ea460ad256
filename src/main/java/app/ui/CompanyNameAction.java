/*
 * Validates and saves a supplier entered as two text values: the trimmed first value is the
 * required name, and the trimmed second value is stored with it. On success it puts what
 * addSupplier returns into resultRef, updates valueRef, labels the button with the name and
 * returns null. An empty name returns the localized required-name message and changes nothing.
 */
package app.ui;

import data.AppDatabase;
import android.widget.Button;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CompanyNameAction implements Function1 {
    public final int variant;
    public final AppDatabase database;
    public final kotlin.jvm.internal.Ref.ObjectRef resultRef;
    public final kotlin.jvm.internal.Ref.ObjectRef valueRef;
    public final Button button;

    public CompanyNameAction(AppDatabase serviceDatabase, kotlin.jvm.internal.Ref.ObjectRef resultRef, kotlin.jvm.internal.Ref.ObjectRef valueRef, Button button, int variant) {
        this.variant = variant;
        this.database = serviceDatabase;
        this.resultRef = resultRef;
        this.valueRef = valueRef;
        this.button = button;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.variant;
        kotlin.jvm.internal.Ref.ObjectRef valueRef = this.valueRef;
        AppDatabase serviceDatabase = this.database;
        Button button = this.button;
        kotlin.jvm.internal.Ref.ObjectRef resultRef = this.resultRef;
        List list = (List) obj;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(list, "vals");
                // Reading the list needs at least one entry, and a second once the name is
                // non-empty; a name of only spaces counts as empty after trimming.
                String string = StringsKt.trim((String) list.get(0)).toString();
                if (string.length() <= 0) {
                    return LocalizedStrings.localize("Firma ad\u0131 gerekli", "Company name required");
                }
                resultRef.element = AppDatabase.addSupplier(serviceDatabase, string, StringsKt.trim((String) list.get(1)).toString());
                // Variant 0 keeps the name itself in valueRef.
                valueRef.element = string;
                button.setText("\ud83c\udfea ".concat(string));
                return null;
            default:
                Intrinsics.checkNotNullParameter(list, "vals");
                String string2 = StringsKt.trim((String) list.get(0)).toString();
                if (string2.length() <= 0) {
                    return LocalizedStrings.localize("Firma ad\u0131 gerekli", "Company name required");
                }
                String secondValue = StringsKt.trim((String) list.get(1)).toString();
                resultRef.element = AppDatabase.addSupplier(serviceDatabase, string2, secondValue);
                // The default variant keeps the trimmed second value in valueRef instead, while
                // the button still shows the name.
                valueRef.element = secondValue;
                button.setText("\ud83c\udfea ".concat(string2));
                return null;
        }
    }
}
