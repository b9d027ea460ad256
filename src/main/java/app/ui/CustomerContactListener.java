/*
 * Click listener for a customer's phone on the order detail screen, with two behaviours chosen by
 * which constructor is used. The (Customer, activity) order gives mode 0, which opens the dialer.
 * The (activity, Customer) order gives mode 1, which sends an empty WhatsApp message through the
 * activity. The argument order alone picks the mode, so swapping the arguments changes what a
 * click does.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bradetor.tamirkolay.OrderDetailActivity;

import a4.AppUtils;

import kotlin.text.StringsKt;

public final class CustomerContactListener implements View.OnClickListener {
    public final int mode;
    public final OrderDetailActivity activity;
    public final Customer order;

    public CustomerContactListener(OrderDetailActivity orderDetailActivity, Customer order) {
        this.mode = 1;
        this.activity = orderDetailActivity;
        this.order = order;
    }

    public CustomerContactListener(Customer customer, OrderDetailActivity orderDetailActivity) {
        this.mode = 0;
        this.order = customer;
        this.activity = orderDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        Customer customer = this.order;
        OrderDetailActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // A blank number after trimming makes the click do nothing.
                String phone = StringsKt.trim((CharSequence) customer.phone).toString();
                if (phone.length() > 0) {
                    try {
                        // The number is URI-encoded so characters such as "+" or spaces survive
                        // inside the tel: URI.
                        activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + Uri.encode(phone))));
                    } catch (Exception dialError) {
                        String localize = LocalizedStrings.localize("Müşteri Telefonu", "Customer Phone");
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(localize).setMessage(phone);
                            Dialog dialog = AppUtils.createDialog("Tamam", "OK", builder, null);
                            dialog.setOnKeyListener(LocalizedStrings.helper);
                            try {
                                dialog.show();
                            } catch (Exception showError) {
                            }
                        }
                    }
                }
                return;
            }
            default: {
                activity.sendWhatsAppMessage(customer.phone, "", LocalizedStrings.localize("Müşteri İletişim", "Contact Customer"));
                return;
            }
        }
    }
}
