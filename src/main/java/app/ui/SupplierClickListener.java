/*
 * Click handler bound to one supplier, where mode picks one of two flows. Mode 0 loads the
 * supplier's transactions with a non-negative created_at from supplier_transactions, newest first.
 * It then shows a dialog with the supplier's current debt, a button row and a scrollable list of
 * those transactions. The Pay button gets another instance of this class in mode 1, whose click
 * opens an amount input dialog handled by ActionHandler2. The PDF and WhatsApp buttons get
 * StatementShareListener instances that share the list loaded here.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import data.AppDatabase;
import a4.AppUtils;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.bradetor.tamirkolay.SuppliersActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public final class SupplierClickListener implements View.OnClickListener {
    /**
     * Only 0 opens the account dialog; any other value opens the payment dialog.
     */
    public final int mode;
    public final SuppliersActivity activity;
    public final Supplier supplier;

    public SupplierClickListener(SuppliersActivity suppliersActivity, Supplier supplier, int mode) {
        this.mode = mode;
        this.activity = suppliersActivity;
        this.supplier = supplier;
    }

    @Override
    public final void onClick(View v) {
        int i = this.mode;
        Supplier supplier = this.supplier;
        switch (i) {
            case 0: {
                SuppliersActivity activity = this.activity;
                AppDatabase appDB = AppDatabase.Companion.getDatabaseHelper(activity);
                // The bounds 0 and Long.MAX_VALUE admit every transaction of this supplier with a
                // non-negative created_at, so the date filter of the query narrows nothing
                // further.
                String[] selectionArgs = {String.valueOf(supplier.id), String.valueOf(0L), String.valueOf(Long.MAX_VALUE)};
                SQLiteDatabase s = appDB.getReadableDatabase();
                Cursor cursor = s.rawQuery("\n            SELECT id, supplier_id, service_order_id, service_order_item_id, plate_text, transaction_type, item_description, amount, created_at\n            FROM supplier_transactions\n            WHERE supplier_id = ? AND created_at >= ? AND created_at <= ?\n            ORDER BY created_at DESC\n        ", selectionArgs);
                List txFinal;
                // On any exception the cursor is closed through closeFinally and the error is
                // rethrown; on success it is closed right after the loop.
                try {
                    List txs = CollectionsKt.createListBuilder();
                    while (cursor.moveToNext()) {
                        // Rows are kept in the query's created_at DESC order, which the list below
                        // and both share listeners receive unchanged.
                        txs.add(AppDatabase.readSupplierTransaction(cursor));
                    }
                    txFinal = CollectionsKt.build(txs);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(cursor, th);
                    }
                }
                cursor.close();
                LinearLayout ll = new LinearLayout(activity);
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(UiHelper.dp(activity, 16), UiHelper.dp(activity, 12), UiHelper.dp(activity, 16), UiHelper.dp(activity, 12));
                TextView debtInfo = new TextView(activity);
                String localize = LocalizedStrings.localize("Güncel Borcumuz: ", "Current Debt: ");
                // Shows the debt held in the Supplier object this listener was built with; it is
                // not read again from the database.
                String strFormatCurrency = LocalizedStrings.formatCurrency(supplier.currentDebt);
                debtInfo.setText(localize + strFormatCurrency);
                debtInfo.setTextSize(16.0F);
                debtInfo.setTypeface(Typeface.DEFAULT_BOLD);
                debtInfo.setTextColor(UiHelper.darkColor);
                debtInfo.setPadding(0, 0, 0, UiHelper.dp(activity, 10));
                ll.addView(debtInfo);
                LinearLayout btnRow = new LinearLayout(activity);
                btnRow.setOrientation(LinearLayout.HORIZONTAL);
                btnRow.setPadding(0, 0, 0, UiHelper.dp(activity, 12));
                Button payBtn = new Button(activity);
                AppUtils.styleButton("Ödeme", "Pay", "💵 ", payBtn, 12.5f);
                payBtn.setBackgroundColor(UiHelper.darkColor);
                payBtn.setTextColor(Color.WHITE);
                // A zero width with weight 1 on each of the three buttons splits the row evenly;
                // only the first two get a 4dp right margin.
                LinearLayout.LayoutParams payParams = new LinearLayout.LayoutParams(0, UiHelper.dp(activity, 44), 1.0f);
                payParams.rightMargin = UiHelper.dp(activity, 4);
                payBtn.setLayoutParams(payParams);
                // Reuses this class in mode 1 for the same supplier, so paying opens the input
                // dialog from the default branch.
                View.OnClickListener onClickListener = new SupplierClickListener(activity, supplier, 1);
                payBtn.setOnClickListener(onClickListener);
                Button pdfBtn = new Button(activity);
                AppUtils.styleButton("PDF Ekstre", "PDF", "📄 ", pdfBtn, 12.5f);
                pdfBtn.setBackgroundColor(Color.rgb(241, 245, 249));
                pdfBtn.setTextColor(UiHelper.darkColor);
                LinearLayout.LayoutParams pdfParams = new LinearLayout.LayoutParams(0, UiHelper.dp(activity, 44), 1.0f);
                pdfParams.rightMargin = UiHelper.dp(activity, 4);
                pdfBtn.setLayoutParams(pdfParams);
                // The PDF and WhatsApp listeners get the same transaction list, differing only in
                // their last argument, 0 or 1.
                View.OnClickListener onClickListener2 = new StatementShareListener(activity, supplier, txFinal, 0);
                pdfBtn.setOnClickListener(onClickListener2);
                Button waBtn = new Button(activity);
                AppUtils.styleButton("WhatsApp", "WhatsApp", "💬 ", waBtn, 12.5f);
                waBtn.setBackgroundColor(Color.rgb(220, 252, 231));
                waBtn.setTextColor(Color.rgb(22, 101, 52));
                LinearLayout.LayoutParams waParams = new LinearLayout.LayoutParams(0, UiHelper.dp(activity, 44), 1.0f);
                waBtn.setLayoutParams(waParams);
                View.OnClickListener onClickListener3 = new StatementShareListener(activity, supplier, txFinal, 1);
                waBtn.setOnClickListener(onClickListener3);
                btnRow.addView(payBtn);
                btnRow.addView(pdfBtn);
                btnRow.addView(waBtn);
                ll.addView(btnRow);
                ScrollView sScroll = new ScrollView(activity);
                // -1 makes the list match the dialog's width, while its height is fixed at 260dp
                // and longer lists scroll inside it.
                LinearLayout.LayoutParams sScrollParams = new LinearLayout.LayoutParams(-1, UiHelper.dp(activity, 260));
                sScroll.setLayoutParams(sScrollParams);
                LinearLayout itemsLayout = new LinearLayout(activity);
                itemsLayout.setOrientation(LinearLayout.VERTICAL);
                // With no rows, a single hint text takes the place of the list.
                if (txFinal.isEmpty()) {
                    TextView emptyView = new TextView(activity);
                    String defSucceeded = LocalizedStrings.localize("Henüz hesap hareketi yok.", "No transactions yet.");
                    emptyView.setText(defSucceeded);
                    emptyView.setTextSize(13.0f);
                    emptyView.setTextColor(Color.rgb(148, 163, 184));
                    int vp = UiHelper.dp(activity, 8);
                    emptyView.setPadding(0, vp, 0, UiHelper.dp(activity, 8));
                    itemsLayout.addView(emptyView);
                } else {
                    ListIterator transactionIterator = txFinal.listIterator(0);
                    while (transactionIterator.hasNext()) {
                        Object next = transactionIterator.next();
                        SupplierTransaction supplierTransaction = (SupplierTransaction) next;
                        LinearLayout row = new LinearLayout(activity);
                        row.setOrientation(LinearLayout.VERTICAL);
                        int vp2 = UiHelper.dp(activity, 6);
                        row.setPadding(0, vp2, 0, UiHelper.dp(activity, 6));
                        LinearLayout labelRow = new LinearLayout(activity);
                        labelRow.setOrientation(LinearLayout.HORIZONTAL);
                        labelRow.setGravity(Gravity.CENTER_VERTICAL);
                        TextView desc = new TextView(activity);
                        String description = supplierTransaction.itemDescription;
                        long j = supplierTransaction.amount;
                        String plateText = supplierTransaction.plateText;
                        String plateSuffix;
                        // The plate is appended in parentheses only when present, so a plate P
                        // gives "description (P)", and a missing one leaves a trailing space.
                        if (plateText != null && plateText.length() != 0) {
                            plateSuffix = AppUtils.concat("(", plateText, ")");
                        } else {
                            plateSuffix = "";
                        }
                        desc.setText(description + " " + plateSuffix);
                        desc.setTextSize(13.0f);
                        desc.setTypeface(Typeface.DEFAULT_BOLD);
                        desc.setTextColor(UiHelper.darkColor);
                        // The description takes all width the amount does not need, which keeps
                        // each amount at the right edge.
                        desc.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                        TextView amountText = new TextView(activity);
                        String strFormatCurrency2 = LocalizedStrings.formatCurrency(j);
                        amountText.setText(strFormatCurrency2);
                        amountText.setTextSize(13.0f);
                        amountText.setTypeface(Typeface.DEFAULT_BOLD);
                        // Positive amounts use the accent colour; zero and negative ones, such as
                        // the negative defective-return credits written by OrderItemActions, show
                        // in green.
                        amountText.setTextColor(j > 0 ? UiHelper.accentColor : Color.rgb(22, 101, 52));
                        labelRow.addView(desc);
                        labelRow.addView(amountText);
                        row.addView(labelRow);
                        TextView dateText = new TextView(activity);
                        Locale def = Locale.getDefault();
                        // Dates here follow the device's default locale, unlike the US-locale
                        // stamps written elsewhere.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", def);
                        long createdAt = supplierTransaction.createdAt;
                        Date date = new Date(createdAt);
                        String dateStr = dateFormat.format(date);
                        dateText.setText(dateStr);
                        dateText.setTextSize(11.0f);
                        dateText.setTextColor(Color.rgb(148, 163, 184));
                        row.addView(dateText);
                        View divider = new View(activity);
                        divider.setBackgroundColor(Color.rgb(241, 245, 249));
                        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, UiHelper.dp(activity, 1));
                        dividerParams.topMargin = UiHelper.dp(activity, 4);
                        divider.setLayoutParams(dividerParams);
                        row.addView(divider);
                        itemsLayout.addView(row);
                    }
                }
                sScroll.addView(itemsLayout);
                ll.addView(sScroll);
                // No dialog is built once the activity is finishing or destroyed, and any
                // exception while showing it is swallowed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        String name = supplier.name;
                        builder.setTitle(name);
                        builder.setView(ll);
                        // A null listener makes Close simply dismiss the dialog.
                        builder.setPositiveButton(LocalizedStrings.localize("Kapat", "Close"), null);
                        builder.show();
                    } catch (Exception ex) {
                    }
                }
                return;
            }
            default: {
                String strLocalize2 = LocalizedStrings.localize("Parçacıya Ödeme Yap", "Pay Supplier");
                String strLocalize3 = LocalizedStrings.localize("Ödeme Tutarı (TL)", "Payment Amount");
                InputField fieldSpec = new InputField(8194, 28, strLocalize3, null);
                List fieldsList = CollectionsKt.listOf(fieldSpec);
                String strLocalize4 = LocalizedStrings.localize("Öde", "Pay");
                SuppliersActivity activityRef = this.activity;
                // The handler is bound to this activity and supplier; the payment is not recorded
                // in this class.
                ActionHandler2 actionHandler2 = new ActionHandler2(activityRef, 4, supplier);
                ServiceReports.showInputDialog(activityRef, strLocalize2, fieldsList, strLocalize4, null, null, actionHandler2, 240);
                return;
            }
        }
    }
}
