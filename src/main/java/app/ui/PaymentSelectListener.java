/*
 * Handles a tap on one payment-method button of the order detail screen. The chosen method's code
 * goes into a shared mutable holder, every button in the list is recolored so only the one whose
 * text matches the method's label looks selected, and the amount field is reset or prefilled. An
 * account sale is refused up front when the order has no customer, leaving the holder, the colors
 * and the amount untouched.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bradetor.tamirkolay.OrderDetailActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class PaymentSelectListener implements View.OnClickListener {
    /**
     * selection pairs the method's code, compared against the account-sale code, with its button
     * label, compared against each button's text.
     */
    public final Pair selection;
    public final ServiceOrder order;
    public final OrderDetailActivity activity;
    public final Ref.ObjectRef paymentState;
    public final ArrayList buttons;
    public final EditText amountText;
    public final long amountCents;

    public PaymentSelectListener(Pair selection, ServiceOrder order, OrderDetailActivity activity, Ref.ObjectRef paymentState, ArrayList buttons, EditText amountText, long amountCents) {
        this.selection = selection;
        this.order = order;
        this.activity = activity;
        this.paymentState = paymentState;
        this.buttons = buttons;
        this.amountText = amountText;
        this.amountCents = amountCents;
    }

    @Override
    public final void onClick(View view) {
        // An account sale needs a customer on the order.
        if (Intrinsics.areEqual(this.selection.getFirst(), "VERESIYE") && this.order.customerId == null) {
            Toast.makeText(this.activity, LocalizedStrings.localize("Veresiye i\u00e7in i\u015f emrinde m\u00fc\u015fteri kay\u0131tl\u0131 olmal\u0131.", "A customer must be saved on the order for account sales."), Toast.LENGTH_LONG).show();
            return;
        }
        Ref.ObjectRef mutableHolder = this.paymentState;
        // Writing element rather than replacing the holder makes the choice visible to any other
        // code holding the same Ref.ObjectRef.
        mutableHolder.element = this.selection.getFirst();
        // Highlight the button of the chosen payment method.
        Iterator it = this.buttons.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Button button = (Button) next;
            boolean selected = Intrinsics.areEqual(button.getText(), this.selection.getSecond());
            button.setBackgroundColor(selected ? UiHelper.darkColor : Color.rgb(226, 232, 240));
            button.setTextColor(selected ? Color.WHITE : UiHelper.darkColor);
        }
        boolean isAccountSale = Intrinsics.areEqual(mutableHolder.element, "VERESIYE");
        EditText editText = this.amountText;
        // An account sale forces the amount to zero; otherwise the user's amount is kept unless it
        // is still zero.
        if (isAccountSale) {
            editText.setText("0,00");
        } else if (Intrinsics.areEqual(editText.getText().toString(), "0,00")) {
            // Prefill the amount from cents as "units,cents".
            long j = this.amountCents;
            // Integer division and remainder split the cents, so 12345 becomes "123,45" and 5
            // becomes "0,05" through the %02d padding.
            Object[] objArr = {Long.valueOf(j / 100), Long.valueOf(j % 100)};
            editText.setText(String.format("%d,%02d", Arrays.copyOf(objArr, objArr.length)));
        }
    }
}
