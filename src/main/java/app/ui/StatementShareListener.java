/*
 * Shares a supplier's account statement from SuppliersActivity in one of two ways, picked by mode.
 * Mode 0 draws a one-page PDF into the cache folder, with the business header, supplier name and
 * phone, current debt and at most 35 transactions, then shares it through ServiceReports.sharePdf.
 * If any step of the PDF path throws, it writes a plain-text statement of every transaction to a
 * .txt file and shares that file instead. Any other mode builds a short WhatsApp text from the
 * first 10 transactions and the debt total, then opens it through a view intent. If no app takes
 * the intent, the text is shown in a dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bradetor.tamirkolay.SuppliersActivity;

import a4.AppUtils;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class StatementShareListener implements View.OnClickListener {
    public final int mode;
    public final SuppliersActivity activity;
    public final Supplier supplier;
    public final List transactions;

    public StatementShareListener(SuppliersActivity suppliersActivity, Supplier supplier, List transactions, int mode) {
        this.mode = mode;
        this.activity = suppliersActivity;
        this.supplier = supplier;
        this.transactions = transactions;
    }

    @Override
    public final void onClick(View view) {
        List list = this.transactions;
        Supplier supplier = this.supplier;
        SuppliersActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                long currentDebt = supplier.currentDebt;
                String phone = supplier.phone;
                String name = supplier.name;
                // Files go under belgeler in the cache directory. The supplier id and the current
                // millis in the name keep separate exports apart.
                File dir = new File(activity.getCacheDir(), "belgeler");
                dir.mkdirs();
                File file = new File(dir, "ekstre_" + supplier.id + "_" + System.currentTimeMillis() + ".pdf");
                try {
                    PdfDocument pdfDocument = new PdfDocument();
                    // 595 x 842 points is the A4 page size. Drawing between x=40 and x=555 leaves
                    // a 40-point margin on each side.
                    PdfDocument.Page startPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(595, 842, 1).create());
                    Canvas canvas = startPage.getCanvas();
                    // Five paints: a bold 15-point title, grey 10-point meta text, bold 10-point
                    // labels, 9-point row text, and a 1-pixel rule paint.
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setTextSize(15.0f);
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                    paint.setColor(Color.rgb(15, 23, 42));
                    Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint2.setTextSize(10.0f);
                    paint2.setColor(Color.rgb(71, 85, 105));
                    Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint3.setTextSize(10.0f);
                    paint3.setTypeface(Typeface.DEFAULT_BOLD);
                    paint3.setColor(Color.rgb(15, 23, 42));
                    Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint4.setTextSize(9.0f);
                    paint4.setColor(Color.rgb(30, 41, 59));
                    Paint paint5 = new Paint();
                    paint5.setColor(Color.rgb(226, 232, 240));
                    paint5.setStrokeWidth(1.0f);
                    // getString can still return null, so the value is normalised to empty; an
                    // empty name makes the default title be drawn.
                    String businessName = activity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("isletme", "");
                    if (businessName == null) {
                        businessName = "";
                    }
                    canvas.drawText(businessName.length() == 0 ? "Teknik Servis & Oto Tamir" : businessName, 40.0f, 50.0f, paint);
                    canvas.drawText("Tarih: " + new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date()), 435.0f, 50.0f, paint2);
                    canvas.drawText("PARÇACI HESAP EKSTRESİ", 40.0f, 68.0f, paint3);
                    canvas.drawLine(40.0f, 82.0f, 555.0f, 82.0f, paint5);
                    // The phone is appended in parentheses only when it is non-empty.
                    canvas.drawText("Parçacı: " + name + " " + (phone.length() > 0 ? "(" + phone + ")" : ""), 40.0f, 100.0f, paint3);
                    StringBuilder sb = new StringBuilder();
                    sb.append("Güncel Borç: ");
                    sb.append(LocalizedStrings.formatCurrency(currentDebt));
                    canvas.drawText(sb.toString(), 415.0f, 100.0f, paint3);
                    canvas.drawLine(40.0f, 118.0f, 555.0f, 118.0f, paint5);
                    canvas.drawText("Tarih", 40.0f, 134.0f, paint3);
                    canvas.drawText("İşlem / Açıklama", 110.0f, 134.0f, paint3);
                    canvas.drawText("Plaka", 320.0f, 134.0f, paint3);
                    canvas.drawText("Tutar", 475.0f, 134.0f, paint3);
                    canvas.drawLine(40.0f, 144.0f, 555.0f, 144.0f, paint5);
                    // Rows start at y=158, below the column headers at 134 and the rule at 144.
                    float y = 158.0f;
                    // Rows are spaced 16 points apart, and the loop stops once y passes 772,
                    // keeping rows above the footer rule at 790. The 35-row cap is reached first:
                    // the 35th row sits at y=702, after which y becomes 718, still under 772.
                    for (SupplierTransaction supplierTransaction : (List<SupplierTransaction>) CollectionsKt.take(list, 35)) {
                        DateFormat format = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault());
                        long amount = supplierTransaction.amount;
                        canvas.drawText(format.format(new Date(supplierTransaction.createdAt)), 40.0f, y, paint4);
                        // Descriptions are cut to 32 characters; the next column starts at x=320.
                        canvas.drawText(StringsKt.take(supplierTransaction.itemDescription, 32), 110.0f, y, paint4);
                        String plateText = supplierTransaction.plateText;
                        canvas.drawText(plateText != null ? plateText : "-", 320.0f, y, paint4);
                        // Positive amounts get one colour, and zero or negative amounts another. A
                        // bold copy of the row paint is used, so paint4 itself stays unchanged for
                        // later rows.
                        int rgb = amount > 0 ? Color.rgb(180, 83, 9) : Color.rgb(22, 101, 52);
                        Paint paint6 = new Paint(paint4);
                        paint6.setColor(rgb);
                        paint6.setTypeface(Typeface.DEFAULT_BOLD);
                        canvas.drawText(LocalizedStrings.formatCurrency(amount), 475.0f, y, paint6);
                        y += 16.0f;
                        if (y > 772.0f) {
                            break;
                        }
                    }
                    canvas.drawLine(40.0f, 790.0f, 555.0f, 790.0f, paint5);
                    canvas.drawText("Servis & Oto Tamir Kolay — Parçacı cari mutabakat dökümüdür.", 40.0f, 802.0f, paint2);
                    pdfDocument.finishPage(startPage);
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // closeFinally closes the stream whether or not writeTo throws, and gets the
                    // write error so a close failure does not hide it. The rethrown error reaches
                    // the outer catch and the text fallback.
                    Throwable failure = null;
                    try {
                        pdfDocument.writeTo(fileOutputStream);
                    } catch (Throwable writeError) {
                        failure = writeError;
                        throw writeError;
                    } finally {
                        CloseableKt.closeFinally(fileOutputStream, failure);
                    }
                    // The document is closed only after a successful write; a failure jumps to the
                    // fallback before this line.
                    pdfDocument.close();
                } catch (Throwable pdfError) {
                    // PDF could not be produced: write a plain-text statement to a .txt file instead
                    file = new File(dir, file.getName().replace(".pdf", ".txt"));
                    StringBuilder statement = new StringBuilder();
                    statement.append("PARÇACI HESAP EKSTRESİ — " + name);
                    statement.append('\n');
                    // Dates here use Locale.US, while the PDF uses the device's default locale.
                    String now = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(System.currentTimeMillis()));
                    statement.append("Tarih: " + now);
                    statement.append('\n');
                    statement.append("Güncel Borç: " + LocalizedStrings.formatCurrency(currentDebt));
                    statement.append("\n----------------------------------------\n");
                    for (SupplierTransaction supplierTransaction2 : (List<SupplierTransaction>) list) {
                        String date = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(supplierTransaction2.createdAt));
                        String description = supplierTransaction2.itemDescription;
                        String plateText = supplierTransaction2.plateText;
                        statement.append(date + " | " + description + " | " + (plateText != null ? plateText : "-") + " | " + LocalizedStrings.formatCurrency(supplierTransaction2.amount));
                        statement.append('\n');
                    }
                    // Written as UTF-8, so the Turkish characters in the headings and in the data
                    // are kept.
                    FilesKt.writeText(file, statement.toString(), Charsets.UTF_8);
                }
                // Whichever file was produced, PDF or text, is shared.
                ServiceReports.sharePdf(activity, file);
                return;
            }
            default: {
                StringBuilder text = new StringBuilder();
                // Asterisks around the name and the closing total mark bold text in WhatsApp.
                text.append("*" + supplier.name + "* — Hesap Ekstresi");
                text.append('\n');
                String today = new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(new Date(System.currentTimeMillis()));
                text.append("Tarih: " + today);
                text.append("\n------------------------------\n");
                // Only the first 10 transactions are included, each as a bullet line with day and
                // month.
                for (SupplierTransaction supplierTransaction3 : (List<SupplierTransaction>) CollectionsKt.take(list, 10)) {
                    String day = new SimpleDateFormat("dd.MM", Locale.getDefault()).format(new Date(supplierTransaction3.createdAt));
                    String description = supplierTransaction3.itemDescription;
                    String formatCurrency = LocalizedStrings.formatCurrency(supplierTransaction3.amount);
                    text.append("• " + day + " " + description + ": " + formatCurrency);
                    text.append('\n');
                }
                String message = text.append("------------------------------\n")
                        .append("*GÜNCEL KALAN BORÇ: " + LocalizedStrings.formatCurrency(supplier.currentDebt) + "*")
                        .append('\n').toString();
                Intent intent = new Intent("android.intent.action.VIEW");
                // The whole message is URI-encoded into the text parameter of the WhatsApp send
                // URL.
                intent.setData(Uri.parse("https://api.whatsapp.com/send?text=" + Uri.encode(message)));
                try {
                    activity.startActivity(intent);
                } catch (Exception startError) {
                    String localize = LocalizedStrings.localize("Hesap Ekstresi", "Statement");
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(localize).setMessage(message);
                        Dialog dialog = AppUtils.createDialog("Tamam", "OK", builder, null);
                        dialog.setOnKeyListener(LocalizedStrings.helper);
                        try {
                            dialog.show();
                        } catch (Exception showError) {
                        }
                    }
                }
                return;
            }
        }
    }
}
