package app.ui;

import android.widget.Button;

import com.bradetor.tamirkolay.OrderDetailActivity;

import java.util.List;

/**
 * One callback serving two company dialogs. The variant decides which entered value ends up in
 * valueRef.
 */
public final class CompanyNameAction implements x5.l_2 {
    public final int variant;
    public final ServiceDatabase database;
    public final e6.e_2 resultRef;
    public final e6.e_2 valueRef;
    public final Button button;

    public CompanyNameAction(ServiceDatabase serviceDatabase, e6.e_2 resultRef, e6.e_2 valueRef, Button button, int i) {
        this.variant = i;
        this.database = serviceDatabase;
        this.resultRef = resultRef;
        this.valueRef = valueRef;
        this.button = button;
    }

    @Override // x5.l_2
    public final Object h(Object obj) {
        int i = this.variant;
        e6.e_2 valueRef = this.valueRef;
        ServiceDatabase serviceDatabase = this.database;
        Button button = this.button;
        e6.e_2 resultRef = this.resultRef;
        List list = (List) obj;
        // Both branches read vals[0] as the company name and vals[1] as a second field. A list
        // with fewer than two entries throws.
        switch (i) {
            case 0:
                y5.g_2.e(list, "vals");
                int flags = OrderDetailActivity.DEFAULT_FLAGS;
                String string = e6.f.F((String) list.get(0)).toString();
                // An empty name returns an error message and stores nothing. Returning null
                // signals that the input was accepted.
                if (string.length() <= 0) {
                    return LocalizedStrings.localize("Firma ad\u0131 gerekli", "Company name required");
                }
                resultRef.L = ServiceDatabase.addSupplier(serviceDatabase, string, e6.f.F((String) list.get(1)).toString());
                // Variant 0 keeps the company name here. The default branch keeps the second field
                // instead, but the button shows the name in both cases.
                valueRef.L = string;
                button.setText("\ud83c\udfea ".concat(string));
                return null;
            default:
                y5.g_2.e(list, "vals");
                int otherFlags = OrderDetailActivity.DEFAULT_FLAGS;
                String string2 = e6.f.F((String) list.get(0)).toString();
                if (string2.length() <= 0) {
                    return LocalizedStrings.localize("Firma ad\u0131 gerekli", "Company name required");
                }
                String secondValue = e6.f.F((String) list.get(1)).toString();
                resultRef.L = ServiceDatabase.addSupplier(serviceDatabase, string2, secondValue);
                valueRef.L = secondValue;
                button.setText("\ud83c\udfea ".concat(string2));
                return null;
        }
    }
}
