/*
 * Handles the taps on an order detail screen. One instance is created per button with an action
 * number, and onClick dispatches on that number to dialogs, status changes, customer messages, a
 * PDF work order and a printer receipt for the activity's current order. Most actions read the
 * order, vehicle and order id from the activity at tap time and return early when the order is
 * missing. Money totals are rebuilt from the order's item rows in the database, except that
 * notifyCarReady uses snapshot fields for the TESLIM_EDILDI status. Dialog actions build their
 * views in code, skip showing when the activity is finishing or destroyed, and pass the shared
 * views and Ref.ObjectRef holders to separate listener classes that do the saving.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import data.AppDatabase;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradetor.tamirkolay.OrderDetailActivity;
import com.bradetor.tamirkolay.VehicleHistoryActivity;

import escpos.EscPosPrinter;
import a4.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one class can serve many buttons. Apart from its two
 * final fields it keeps no state. A repeated click on the same instance therefore rebuilds its
 * dialog, message or document from scratch using whatever the activity holds at that moment.
 */
public final class OrderActionListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Values 0 through 21 each have their own case. Any other value
     * falls to the default branch, which builds the WhatsApp parts-order dialog for a supplier.
     */
    public final int actionId;
    /**
     * Everything the actions need is read from this activity when the click happens, not at
     * construction: order, vehicle, orderId, mainHandler, refreshTask and costsVisible. A listener
     * attached before the order finished loading therefore sees the loaded values on a later tap.
     */
    public final OrderDetailActivity activity;

    /**
     * Only stores the activity and the action number. No views are built and no database work runs
     * until a click.
     */
    public OrderActionListener(OrderDetailActivity orderDetailActivity, int actionId) {
        this.actionId = actionId;
        this.activity = orderDetailActivity;
    }

    /**
     * Renders the order as a one-page PDF work order and shares it. The values come from
     * ServiceReports.buildWorkOrderSummary, which is fed the database item rows, a signature file,
     * and the body damage and item lists parsed from accessoriesAndValuables. Drawing proceeds top
     * to bottom, tracking a running y coordinate. If creating or writing the PDF throws, the same
     * receipt is written as text to a .txt file instead, and that file is what gets shared.
     */
    private final void buildAndOpenPdf(View view) {
        OrderDetailActivity orderDetailActivity = this.activity;
        ServiceOrder serviceOrder = orderDetailActivity.order;
        if (serviceOrder == null) {
            return;
        }
        String accessoriesAndValuables = serviceOrder.accessoriesAndValuables;
        Vehicle vehicle = orderDetailActivity.vehicle;
        if (vehicle == null) {
            return;
        }
        AppDatabase serviceDatabase = AppDatabase.Companion.getDatabaseHelper(orderDetailActivity);
        List listOrderItems = serviceDatabase.listServiceOrderItems(orderDetailActivity.orderId);
        long orderId = orderDetailActivity.orderId;
        // Prefers the newest MUSTERI_IMZA_TESLIM media, which is the type the delivery-signature
        // action in case 11 stores. MUSTERI_IMZA_KABUL is used only when no delivery signature
        // exists. If both lookups return null, the PDF shows a blank signature line.
        File findLatestMediaFile = serviceDatabase.latestMediaFile(orderId, "MUSTERI_IMZA_TESLIM");
        if (findLatestMediaFile == null) {
            findLatestMediaFile = serviceDatabase.latestMediaFile(orderId, "MUSTERI_IMZA_KABUL");
        }
        CustomerOrderReceipt receipt = ServiceReports.buildWorkOrderSummary(orderDetailActivity, serviceOrder, vehicle, listOrderItems, findLatestMediaFile, OrderDetailActivity.extractBodyDamage(accessoriesAndValuables), OrderDetailActivity.splitDamageItems(accessoriesAndValuables));
        File signatureFile = receipt.signatureFile;
        String inventorySummary = receipt.inventorySummary;
        String bodyDamageSummary = receipt.bodyDamageSummary;
        String deferredIssuesNote = receipt.deferredIssuesNote;
        long paidAmount = receipt.paidAmount;
        long discount = receipt.discount;
        long laborPrice = receipt.laborPrice;
        long nextServiceDate = receipt.nextServiceDate;
        String chassisNo = receipt.chassisNo;
        String companyPhone = receipt.companyPhone;
        // Output goes to a belgeler folder under the app cache directory. mkdirs is needed because
        // FileOutputStream does not create missing parent folders. Its false result when the
        // folder already exists is ignored.
        File documentsDir = new File(orderDetailActivity.getCacheDir(), "belgeler");
        documentsDir.mkdirs();
        String orderNo = receipt.orderNo;
        // The file name depends only on the order number. Exporting the same order again
        // overwrites the earlier file, because FileOutputStream truncates an existing file before
        // writing.
        File documentFile = new File(documentsDir, orderNo.concat("_is_emri.pdf"));
        try {
            PdfDocument pdfDocument = new PdfDocument();
            // Starts a single page of 595 by 842 units. All content below stays between x 40 and x
            // 555, leaving 40 units of margin on each side. Anything that does not fit is dropped
            // rather than continued on a second page.
            PdfDocument.Page startPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(595, 842, 1).create());
            Canvas canvas = startPage.getCanvas();
            // Four text paints set the hierarchy. Title is for the company name, muted for
            // secondary lines, bold for labels and totals, and body for table cells. linePaint and
            // fillPaint draw the separators and the shaded boxes.
            Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            titlePaint.setTextSize(16.0f);
            Typeface bold = Typeface.DEFAULT_BOLD;
            titlePaint.setTypeface(bold);
            titlePaint.setColor(Color.rgb(15, 23, 42));
            Paint mutedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mutedPaint.setTextSize(10.0f);
            mutedPaint.setColor(Color.rgb(71, 85, 105));
            Paint boldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            boldPaint.setTextSize(10.0f);
            boldPaint.setTypeface(bold);
            boldPaint.setColor(Color.rgb(15, 23, 42));
            Paint bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bodyPaint.setTextSize(9.5f);
            bodyPaint.setColor(Color.rgb(30, 41, 59));
            Paint linePaint = new Paint();
            linePaint.setColor(Color.rgb(203, 213, 225));
            linePaint.setStrokeWidth(1.0f);
            Paint fillPaint = new Paint();
            fillPaint.setColor(Color.rgb(241, 245, 249));
            canvas.drawText(receipt.companyName, 40.0f, 50.0f, titlePaint);
            String header = orderNo + "  |  " + new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date(receipt.createdAt));
            // Right-aligns the header by subtracting the measured text width from the right margin
            // at 555. A longer order number or date string moves the start point left instead of
            // overflowing the page edge.
            canvas.drawText(header, 555.0f - mutedPaint.measureText(header), 50.0f, mutedPaint);
            float lineY;
            // Every y position below is relative to lineY. With a phone number, lineY is 80 and
            // the info box starts at 94. Without one, lineY is 72 and the box starts at 86, so the
            // whole page body shifts up by 8 units.
            if (companyPhone.length() > 0) {
                canvas.drawText("Tel: ".concat(companyPhone), 40.0f, 66.0f, mutedPaint);
                lineY = 80.0f;
            } else {
                lineY = 72.0f;
            }
            canvas.drawLine(40.0f, lineY, 555.0f, lineY, linePaint);
            float boxTop = lineY + 14.0f;
            // The shaded info box is 54 units tall. Its three text rows sit at boxTop plus 16, 34
            // and 48, which is 110, 128 and 142 when boxTop is 94.
            canvas.drawRect(40.0f, boxTop, 555.0f, boxTop + 54.0f, fillPaint);
            float firstRowY = boxTop + 16.0f;
            float secondRowY = boxTop + 34.0f;
            float thirdRowY = boxTop + 48.0f;
            canvas.drawText("Plaka: ".concat(receipt.plate), 50.0f, firstRowY, boldPaint);
            String brandModel = receipt.brandModel;
            // An empty brand and model prints as a dash. An empty chassis number is simply not
            // drawn, leaving that part of the first row blank.
            canvas.drawText("Araç: " + (brandModel.length() == 0 ? "-" : brandModel), 200.0f, firstRowY, bodyPaint);
            if (chassisNo.length() > 0) {
                canvas.drawText("Şasi: ".concat(chassisNo), 380.0f, firstRowY, mutedPaint);
            }
            int currentKm = receipt.currentKm;
            // Zero or negative km values print as a dash. On the next line, km and date fall back
            // to a dash independently. For example, a next service km of 90000 with no date prints
            // "90000 km / -".
            canvas.drawText("Giriş KM: " + (currentKm > 0 ? currentKm + " km" : "-"), 50.0f, secondRowY, bodyPaint);
            int nextServiceKm = receipt.nextServiceKm;
            canvas.drawText("Gelecek Bakım: " + (nextServiceKm > 0 ? nextServiceKm + " km" : "-") + " / " + (nextServiceDate > 0L
                    ? new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(nextServiceDate)) : "-"),
                    200.0f, secondRowY, boldPaint);
            int warrantyDays = receipt.warrantyDays;
            if (warrantyDays > 0) {
                canvas.drawText("İşçilik Garantisi: " + warrantyDays + " Gün", 50.0f, thirdRowY, mutedPaint);
            }
            // The table header band starts 68 units below the box top, which is 14 units below the
            // box bottom. With boxTop 94 it sits at 162, and the first item row begins at y 186.
            float tableTop = boxTop + 68.0f;
            canvas.drawRect(40.0f, tableTop, 555.0f, tableTop + 20.0f, fillPaint);
            float tableHeaderY = tableTop + 14.0f;
            canvas.drawText("İşlem / Parça Açıklaması", 48.0f, tableHeaderY, boldPaint);
            canvas.drawText("Miktar", 345.0f, tableHeaderY, boldPaint);
            canvas.drawText("Birim Fiyat", 425.0f, tableHeaderY, boldPaint);
            canvas.drawText("Toplam", 495.0f, tableHeaderY, boldPaint);
            float y = tableTop + 24.0f;
            ArrayList items = receipt.items;
            int size = items.size();
            int index = 0;
            while (index < size) {
                CustomerOrderItemView item = (CustomerOrderItemView) items.get(index);
                index++;
                boolean customerProvided = item.isCustomerProvided;
                String partBrandOrOem = item.partBrandOrOem;
                String itemName = item.itemName;
                // Customer-provided items get the out-of-warranty suffix, and their brand/OEM text
                // is skipped. Other items get the brand in brackets only when it is non-empty, for
                // example "Ön Balata [Bosch]".
                if (customerProvided) {
                    itemName = itemName + " (Müşteri Getirdi - Garanti Kapsamı Dışı)";
                } else if (partBrandOrOem.length() > 0) {
                    itemName = itemName + " [" + partBrandOrOem + "]";
                }
                // Rounds the quantity to three decimals and replaces the decimal point with a
                // comma. For example, 2.5 becomes 2,5, and 1.0 stays 1,0. A value of 0.33333
                // becomes 0,333, because Math.round(333.33) gives 333 and that is divided by
                // 1000.0.
                String quantity = StringsKt.replace(String.valueOf(Math.round(item.quantity * 1000.0) / 1000.0), '.', ',', false);
                String unitPrice = "0,00 ₺";
                if (!customerProvided) {
                    unitPrice = LocalizedStrings.formatCurrency(item.unitPrice);
                }
                // Customer-provided items show the literal 0,00 ₺ in both price columns, whatever
                // prices are stored on the item.
                String totalPrice = customerProvided ? "0,00 ₺" : LocalizedStrings.formatCurrency(item.totalPrice);
                // Each row takes 22 units. The text baseline is at y+12, the separator at y+18,
                // and the next row starts at y+22.
                float textY = y + 12.0f;
                canvas.drawText(itemName, 48.0f, textY, bodyPaint);
                canvas.drawText(quantity, 345.0f, textY, bodyPaint);
                canvas.drawText(unitPrice, 425.0f, textY, bodyPaint);
                canvas.drawText(totalPrice, 495.0f, textY, boldPaint);
                float separatorY = y + 18.0f;
                canvas.drawLine(40.0f, separatorY, 555.0f, separatorY, linePaint);
                // Starting at 186, the position after 22 rows is 670, so the loop continues. After
                // the 23rd row it is 692 and the check stops the table. Without a phone line, rows
                // start at 178 and the 23rd row also ends past 682, at 684. So at most 23 items
                // are listed, while the grand total line still prints receipt.grandTotal
                // unchanged.
                y = separatorY + 4.0f;
                // Stop listing items once the table area of the page is full
                if (y > 682.0f) {
                    break;
                }
            }
            // The totals block starts 10 units below the last row and uses only the right side, x
            // 375 to 555. Labor and discount lines appear only when positive, and each one pushes
            // the following lines down by 14 units.
            float totalsY = y + 10.0f;
            if (laborPrice > 0L) {
                canvas.drawText("İşçilik Tutarı:", 375.0f, totalsY, bodyPaint);
                canvas.drawText(LocalizedStrings.formatCurrency(laborPrice), 495.0f, totalsY, bodyPaint);
                totalsY += 14.0f;
            }
            if (discount > 0L) {
                canvas.drawText("İndirim:", 375.0f, totalsY, bodyPaint);
                canvas.drawText("-" + LocalizedStrings.formatCurrency(discount), 495.0f, totalsY, bodyPaint);
                totalsY += 14.0f;
            }
            // The underline above the grand total moves with how many optional lines were drawn
            // above it: with both labor and discount it sits 28 units lower than with neither.
            canvas.drawLine(375.0f, totalsY, 555.0f, totalsY, linePaint);
            float grandTotalY = totalsY + 16.0f;
            canvas.drawText("GENEL TOPLAM:", 375.0f, grandTotalY, boldPaint);
            canvas.drawText(LocalizedStrings.formatCurrency(receipt.grandTotal), 495.0f, grandTotalY, boldPaint);
            float footerY = grandTotalY + 16.0f;
            // The paid line appears only for a positive amount. The grand total is always printed,
            // even when it is zero.
            if (paidAmount > 0L) {
                canvas.drawText("Ödenen Tutar:", 375.0f, footerY, mutedPaint);
                canvas.drawText(LocalizedStrings.formatCurrency(paidAmount), 495.0f, footerY, mutedPaint);
                footerY += 14.0f;
            }
            // The balance line is only drawn when remainingAmount() is positive, so a fully paid or
            // overpaid order shows no balance.
            if (receipt.remainingAmount() > 0L) {
                canvas.drawText("Kalan Bakiye:", 375.0f, footerY, boldPaint);
                canvas.drawText(LocalizedStrings.formatCurrency(receipt.remainingAmount()), 495.0f, footerY, boldPaint);
                footerY += 16.0f;
            }
            // The deferred note is drawn as a single drawText call, which does not wrap. The
            // thermal receipt path word-wraps the same note to the printer width instead.
            if (!StringsKt.isBlank(deferredIssuesNote)) {
                float deferredTitleY = footerY + 10.0f;
                canvas.drawText("Müşterinin Ertelediği İşlemler:", 40.0f, deferredTitleY, boldPaint);
                float deferredNoteY = deferredTitleY + 14.0f;
                canvas.drawText(deferredIssuesNote, 40.0f, deferredNoteY, mutedPaint);
                footerY = deferredNoteY + 14.0f;
            }
            // Both summaries are cut to their first 70 characters by take. Each is drawn only
            // while footerY leaves room above the fixed signature block: below 722 for body damage
            // and below 737 for inventory. On a page with many items they are dropped instead of
            // overlapping it.
            if (!StringsKt.isBlank(bodyDamageSummary) && footerY < 722.0f) {
                float damageY = footerY + 6.0f;
                canvas.drawText("Kaporta Durumu: " + StringsKt.take(bodyDamageSummary, 70), 40.0f, damageY, mutedPaint);
                footerY = damageY + 12.0f;
            }
            if (!StringsKt.isBlank(inventorySummary) && footerY < 737.0f) {
                canvas.drawText("Demirbaş/Emanet: " + StringsKt.take(inventorySummary, 70), 40.0f, footerY, mutedPaint);
            }
            // The signature block uses fixed coordinates whatever the item count. The service side
            // is on the left at y 757. The customer label is on the right at 731, with the
            // signature image or a blank line beneath it.
            canvas.drawText("Teslim Eden (Usta/Servis): ________________", 40.0f, 757.0f, mutedPaint);
            canvas.drawText("Teslim Alan (Müşteri):", 395.0f, 731.0f, mutedPaint);
            // An existing signature file is decoded and scaled into a 140 by 38 box at 395,735,
            // and the bitmap is recycled right after drawing to release its memory. If decoding
            // returns null or throws, that area stays empty with no blank line, and the PDF is
            // still written.
            if (signatureFile != null && signatureFile.exists()) {
                try {
                    Bitmap decodeFile = BitmapFactory.decodeFile(signatureFile.getAbsolutePath());
                    if (decodeFile != null) {
                        canvas.drawBitmap(decodeFile, null, new RectF(395.0f, 735.0f, 535.0f, 773.0f), null);
                        decodeFile.recycle();
                    }
                } catch (Throwable ignored) {
                }
            } else {
                canvas.drawText("_________________________", 395.0f, 757.0f, mutedPaint);
            }
            // The footer line and disclaimer sit at fixed positions, 788 and 802, near the bottom
            // of the page.
            canvas.drawLine(40.0f, 788.0f, 555.0f, 788.0f, linePaint);
            canvas.drawText("Bu belge mali fiş ya da fatura değildir. Servis ve tamir bilgilendirme formudur.", 40.0f, 802.0f, mutedPaint);
            // The page must be finished before writeTo. No further drawing on this page's canvas
            // happens after this call.
            pdfDocument.finishPage(startPage);
            // If writing fails, the stream is closed through closeFinally, which keeps the
            // original exception, and the exception is rethrown. The outer catch then switches the
            // output to the text file.
            FileOutputStream fileOutputStream = new FileOutputStream(documentFile);
            try {
                pdfDocument.writeTo(fileOutputStream);
            } catch (Throwable th) {
                CloseableKt.closeFinally(fileOutputStream, th);
                throw th;
            }
            fileOutputStream.close();
            pdfDocument.close();
        } catch (Throwable th) {
            // Fall back to the plain-text summary, in a .txt file, when the PDF could not be written
            documentFile = new File(documentsDir, orderNo.concat("_is_emri.txt"));
            // The fallback text is ServiceReports.buildServiceMessage for the same receipt, the
            // builder also used by the WhatsApp summary in case 6. An exception thrown here is not
            // caught, so the method ends before anything is shared.
            FilesKt.writeText(documentFile, ServiceReports.buildServiceMessage(receipt), Charsets.UTF_8);
        }
        // Runs on both the success path and the fallback path.
        ServiceReports.sharePdf(orderDetailActivity, documentFile);
    }

    /**
     * Builds a receipt as a byte stream with EscPosPrinter and hands it to
     * BluetoothHelper.sendToPrinter. Text is appended in print order. Bold, size and alignment are
     * switched around each styled piece, and each bold or double-size setting is reset after the
     * text it styles. The whole receipt is assembled in memory and sent in one call, with an
     * ActionHandler as callback.
     */
    private final void sendThermalReceipt(View view) {
        OrderDetailActivity orderDetailActivity = this.activity;
        ServiceOrder serviceOrder = orderDetailActivity.order;
        if (serviceOrder == null) {
            return;
        }
        Vehicle vehicle = orderDetailActivity.vehicle;
        if (vehicle == null) {
            return;
        }
        // Passes null for the signature and damage arguments. Nothing printed on this receipt
        // reads them.
        CustomerOrderReceipt receipt = ServiceReports.buildWorkOrderSummaryWithDefaults(orderDetailActivity, serviceOrder, vehicle, AppDatabase.Companion.getDatabaseHelper(orderDetailActivity).listServiceOrderItems(orderDetailActivity.orderId), null, null, 112);
        int warrantyDays = receipt.warrantyDays;
        String deferredIssuesNote = receipt.deferredIssuesNote;
        long paidAmount = receipt.paidAmount;
        long discount = receipt.discount;
        ArrayList items = receipt.items;
        String brandModel = receipt.brandModel;
        String companyPhone = receipt.companyPhone;
        long laborPrice = receipt.laborPrice;
        // The line width is 48 characters only when the yazici_genislik preference equals 1. Any
        // other value, including the unset default 0, gives 32. The yazici_turkce flag, false when
        // unset, becomes the printer's second constructor argument.
        int lineWidth = orderDetailActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("yazici_genislik", 0) == 1 ? 48 : 32;
        EscPosPrinter escPosPrinter = new EscPosPrinter(lineWidth, orderDetailActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getBoolean("yazici_turkce", false));
        String companyName = receipt.companyName;
        // An empty company name prints a fixed default title instead. The PDF path draws the
        // company name as it is.
        String title = companyName.length() == 0 ? "Servis & Oto Tamir Kolay" : companyName;
        // Header lines use alignment 1, with text size 2 for the title only. The body switches to
        // alignment 0 after the order-number line, and the footer returns to alignment 1.
        escPosPrinter.setAlignment(1);
        escPosPrinter.setBold(true);
        escPosPrinter.setTextSize(2);
        escPosPrinter.printText(title);
        escPosPrinter.setTextSize(1);
        escPosPrinter.setBold(false);
        if (companyPhone.length() > 0) {
            escPosPrinter.printText(companyPhone);
        }
        // Uses the same day.month.year hour:minute pattern as the PDF header, in the device's
        // default locale.
        String createdAt = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date(receipt.createdAt));
        escPosPrinter.printText(receipt.orderNo + "  •  " + createdAt);
        escPosPrinter.setAlignment(0);
        escPosPrinter.printCharLine('=');
        // Non-automotive setups print "Seri No" and "Sayac" labels instead of "Plaka" and "Giris
        // KM". The km value is printed without a unit here, unlike the PDF.
        boolean isAutomotive = LocalizedStrings.isAutomotive(orderDetailActivity);
        String plateLabel = isAutomotive ? "Plaka" : "Seri No";
        int currentKm = receipt.currentKm;
        String kmLabel = isAutomotive ? "Giris KM" : "Sayac";
        escPosPrinter.setBold(true);
        escPosPrinter.printText(plateLabel + ": " + receipt.plate);
        escPosPrinter.setBold(false);
        if (brandModel.length() > 0) {
            escPosPrinter.printText("Model: ".concat(brandModel));
        }
        if (currentKm > 0) {
            escPosPrinter.printText(kmLabel + ": " + currentKm);
        }
        int nextServiceKm = receipt.nextServiceKm;
        if (nextServiceKm > 0) {
            escPosPrinter.printText("Sonraki Bakim: " + nextServiceKm + " km");
        }
        escPosPrinter.printCharLine('-');
        escPosPrinter.setBold(true);
        // printLeftRight puts the first text at the left and the second at the right of one line.
        // The same two-column form is used for every money line below.
        escPosPrinter.printLeftRight(LocalizedStrings.localize("Islem / Parca", "Item / Part"), LocalizedStrings.localize("Tutar", "Amount"));
        escPosPrinter.setBold(false);
        escPosPrinter.printCharLine('-');
        int size = items.size();
        int index = 0;
        while (index < size) {
            CustomerOrderItemView item = (CustomerOrderItemView) items.get(index);
            index++;
            // Each item shows its name with the quantity in parentheses, rounded to three decimals
            // and keeping the dot rather than the PDF's comma, for example "Motor Yagi (4.5)".
            // Customer-provided items show a label in place of the amount.
            escPosPrinter.printLeftRight(item.itemName + " (" + Math.round(item.quantity * 1000.0) / 1000.0 + ")",
                    item.isCustomerProvided ? LocalizedStrings.localize("Musteri Getirdi", "Cust. Provided") : LocalizedStrings.formatCurrency(item.totalPrice));
        }
        if (laborPrice > 0L) {
            escPosPrinter.printLeftRight(LocalizedStrings.localize("Iscilik / Servis", "Labor / Service"), LocalizedStrings.formatCurrency(laborPrice));
        }
        escPosPrinter.printCharLine('-');
        // The subtotal adds every item's totalPrice, customer-provided ones included, plus labor.
        // For example, items of 15000 and 5000 with labor of 10000 give 30000 before
        // formatCurrency. The discount line only displays the discount. The grand total line
        // prints receipt.grandTotal as given.
        int itemCount = items.size();
        long itemsTotal = 0L;
        int totalIndex = 0;
        while (totalIndex < itemCount) {
            Object item = items.get(totalIndex);
            totalIndex++;
            itemsTotal += ((CustomerOrderItemView) item).totalPrice;
        }
        escPosPrinter.printLeftRight(LocalizedStrings.localize("Ara Toplam:", "Subtotal:"), LocalizedStrings.formatCurrency(itemsTotal + laborPrice));
        if (discount > 0L) {
            escPosPrinter.printLeftRight(LocalizedStrings.localize("Iskonto:", "Discount:"), "-" + LocalizedStrings.formatCurrency(discount));
        }
        escPosPrinter.setBold(true);
        escPosPrinter.setTextSize(2);
        escPosPrinter.printLeftRight(LocalizedStrings.localize("GENEL TOPLAM:", "GRAND TOTAL:"), LocalizedStrings.formatCurrency(receipt.grandTotal));
        escPosPrinter.setTextSize(1);
        escPosPrinter.setBold(false);
        if (paidAmount > 0L) {
            escPosPrinter.printLeftRight(LocalizedStrings.localize("Tahsil Edilen:", "Paid Amount:"), LocalizedStrings.formatCurrency(paidAmount));
        }
        if (receipt.remainingAmount() > 0L) {
            escPosPrinter.setBold(true);
            escPosPrinter.printLeftRight(LocalizedStrings.localize("Kalan Bakiye:", "Remaining:"), LocalizedStrings.formatCurrency(receipt.remainingAmount()));
            escPosPrinter.setBold(false);
        }
        // This section appears only when the note has non-whitespace text. It opens with a
        // separator and a bold heading at alignment 0, then the wrapped note lines follow.
        if (!StringsKt.isBlank(deferredIssuesNote)) {
            escPosPrinter.printCharLine('-');
            escPosPrinter.setAlignment(0);
            escPosPrinter.setBold(true);
            escPosPrinter.printText(LocalizedStrings.localize("MUSTERININ ERTELEDIGI ISLEMLER:", "DEFERRED REPAIRS:"));
            escPosPrinter.setBold(false);
            // Word-wrap the deferred note to the printer's line width
            int width = escPosPrinter.getLineWidth();
            // lines collects finished output lines. line is the one being filled, and it is
            // replaced with a new StringBuilder each time it is stored.
            ArrayList lines = new ArrayList();
            StringBuilder line = new StringBuilder();
            // Newlines become spaces, then the note is split on spaces;
            // empty pieces produced by repeated spaces are dropped by the loop below.
            Iterable parts = StringsKt.split(StringsKt.replace(deferredIssuesNote, '\n', ' ', false), new char[]{' '}, false, 0);
            ArrayList words = new ArrayList();
            for (Object part : parts) {
                if (((String) part).length() > 0) {
                    words.add(part);
                }
            }
            int wordCount = words.size();
            int wordIndex = 0;
            // Greedy wrap: each word joins the current line if it fits with one separating space;
            // otherwise the line is stored and the word starts a new one. At width 32, a
            // 25-character line accepts a 6-character word, because 6+25+1 = 32. It rejects a
            // 7-character word.
            while (wordIndex < wordCount) {
                String word = (String) words.get(wordIndex);
                wordIndex++;
                // While a word is longer than the line, any partly filled line is flushed first so
                // the output order is preserved; then StringsKt.take(word, width) goes on a line of its
                // own and the word is replaced by StringsKt.drop(word, width).
                for (; word.length() > width; word = StringsKt.drop(word, width)) {
                    if (line.length() > 0) {
                        lines.add(line.toString());
                        line = new StringBuilder();
                    }
                    lines.add(StringsKt.take(word, width));
                }
                // After any splitting, the remainder of a long word is at most width characters.
                // At width 32, a 70-character word yields two full 32-character lines and leaves 6
                // characters. That remainder either starts the empty line or is tested against the
                // current line like any other word.
                if (line.length() == 0) {
                    line.append(word);
                    continue;
                }
                if (word.length() + line.length() + 1 <= width) {
                    line.append(' ');
                    line.append(word);
                    continue;
                }
                lines.add(line.toString());
                line = new StringBuilder(word);
            }
            // Flushes the last partial line. Because the isBlank check above guarantees at least
            // one non-empty word, at least one line is always printed in this section.
            if (line.length() > 0) {
                lines.add(line.toString());
            }
            int lineCount = lines.size();
            int lineIndex = 0;
            while (lineIndex < lineCount) {
                Object text = lines.get(lineIndex);
                lineIndex++;
                escPosPrinter.printText((String) text);
            }
        }
        escPosPrinter.printCharLine('=');
        escPosPrinter.setAlignment(1);
        escPosPrinter.setBold(true);
        escPosPrinter.printText("Bu belge mali fis ya da fatura degildir.");
        escPosPrinter.setBold(false);
        // The warranty sentence is printed only for a positive day count.
        if (warrantyDays > 0) {
            escPosPrinter.printText(LocalizedStrings.localize("Iscilik ve parca " + warrantyDays + " gun garantilidir.",
                    "Labor and parts under " + warrantyDays + " days warranty."));
        }
        escPosPrinter.printText(LocalizedStrings.localize("Iyi yolculuklar dileriz.", "Thank you for your business."));
        // The two writeBytes calls append raw command bytes after the last text line and before
        // toByteArray. They are therefore the final bytes of the job.
        escPosPrinter.writeBytes(27, 100, 3);
        escPosPrinter.writeBytes(29, 86, 66, 0);
        byte[] byteArray = escPosPrinter.toByteArray();
        BluetoothHelper.sendToPrinter(orderDetailActivity, byteArray, new ActionHandler(2, orderDetailActivity));
    }

    /**
     * Shows an editable inspection checklist for the order. Items come from
     * ServiceReports.parseChecklist, applied to the stored checklist JSON and the vehicle
     * category. Each item gets a row with four status buttons, a value field and a note field,
     * recorded as an EditableItem. When Save is tapped, InspectionFormSaver receives that list
     * together with the next-service notes field and the order.
     */
    private final void editInspectionChecklist(View view) {
        OrderDetailActivity orderDetailActivity = this.activity;
        ServiceOrder serviceOrder = orderDetailActivity.order;
        if (serviceOrder == null) {
            return;
        }
        Vehicle vehicle = orderDetailActivity.vehicle;
        if (vehicle == null) {
            return;
        }
        InspectionReport parseChecklist = ServiceReports.parseChecklist(serviceOrder.maintenanceChecklistJson, vehicle.category);
        ScrollView scrollView = new ScrollView(orderDetailActivity);
        LinearLayout form = new LinearLayout(orderDetailActivity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(UiHelper.dp(orderDetailActivity, 16), UiHelper.dp(orderDetailActivity, 12), UiHelper.dp(orderDetailActivity, 16), UiHelper.dp(orderDetailActivity, 16));
        // The summary text at the top is filled by updateInspectionSummary after all rows exist.
        // It is also passed to every row's BackgroundTask.
        TextView summary = new TextView(orderDetailActivity);
        summary.setTextSize(13.0f);
        summary.setTypeface(Typeface.DEFAULT_BOLD);
        summary.setTextColor(UiHelper.darkColor);
        summary.setPadding(0, 0, 0, UiHelper.dp(orderDetailActivity, 10));
        form.addView(summary);
        ArrayList items = new ArrayList();
        for (InspectionItem inspectionItem : parseChecklist.items) {
            // Creates one BackgroundTask per row. Each receives the summary view and the same
            // items list object, which this loop is still filling and is empty when the first row
            // is built.
            BackgroundTask backgroundTask = new BackgroundTask(items, 2, summary);
            LinearLayout row = new LinearLayout(orderDetailActivity);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(0, UiHelper.dp(orderDetailActivity, 6), 0, UiHelper.dp(orderDetailActivity, 6));
            TextView itemTitle = new TextView(orderDetailActivity);
            itemTitle.setText(inspectionItem.title);
            itemTitle.setTextSize(13.5f);
            itemTitle.setTypeface(Typeface.DEFAULT_BOLD);
            itemTitle.setTextColor(UiHelper.darkColor);
            row.addView(itemTitle);
            // selectedStatus starts at the item's stored status. The same holder goes to the row's
            // four FormClickListeners, to styleInspectionButtons and to the EditableItem, so the
            // value Save reads is the one the buttons last set.
            kotlin.jvm.internal.Ref.ObjectRef selectedStatus = new kotlin.jvm.internal.Ref.ObjectRef();
            selectedStatus.element = inspectionItem.status;
            LinearLayout statusRow = new LinearLayout(orderDetailActivity);
            statusRow.setOrientation(LinearLayout.HORIZONTAL);
            statusRow.setPadding(0, UiHelper.dp(orderDetailActivity, 4), 0, UiHelper.dp(orderDetailActivity, 4));
            // Four status codes are paired with their display labels. The order of the pairs is
            // the left-to-right order of the buttons.
            kotlin.Pair[] options = new kotlin.Pair[4];
            String okLabel = "✓ ".concat(LocalizedStrings.localize("UYGUN", "OK"));
            options[0] = new kotlin.Pair("UYGUN", okLabel);
            String replacedLabel = "🔧 ".concat(LocalizedStrings.localize("DEĞİŞTİ", "REPLACED"));
            options[1] = new kotlin.Pair("DEGISTIRILDI", replacedLabel);
            String monitorLabel = "🔍 ".concat(LocalizedStrings.localize("TAKİP", "MONITOR"));
            options[2] = new kotlin.Pair("TAKIP", monitorLabel);
            String urgentLabel = "🚨 ".concat(LocalizedStrings.localize("ACİL", "URGENT"));
            options[3] = new kotlin.Pair("ACIL_DEGISIM", urgentLabel);
            List optionList = CollectionsKt.listOf(options);
            ArrayList statusButtons = new ArrayList();
            for (kotlin.Pair option : (List<kotlin.Pair>) optionList) {
                String status = (String) option.getFirst();
                String label = (String) option.getSecond();
                Button button = new Button(orderDetailActivity);
                button.setText(label);
                button.setTextSize(11.0f);
                button.setPadding(UiHelper.dp(orderDetailActivity, 4), UiHelper.dp(orderDetailActivity, 2), UiHelper.dp(orderDetailActivity, 4), UiHelper.dp(orderDetailActivity, 2));
                // Zero width with weight 1 gives the four buttons equal shares of the row width,
                // with 2 dp margins on each side.
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(0, UiHelper.dp(orderDetailActivity, 38), 1.0f);
                layoutParams.setMargins(UiHelper.dp(orderDetailActivity, 2), 0, UiHelper.dp(orderDetailActivity, 2), 0);
                button.setLayoutParams(layoutParams);
                // The statusButtons list passed here is the same list the next line and later
                // iterations add to. Each pair holds a status code and its button.
                button.setOnClickListener(new FormClickListener(selectedStatus, status, backgroundTask, statusButtons));
                statusButtons.add(new kotlin.Pair(status, button));
                statusRow.addView(button);
            }
            // Called once after all four buttons of the row exist, so the initial styling reflects
            // the stored status.
            OrderDetailActivity.styleInspectionButtons(statusButtons, selectedStatus);
            row.addView(statusRow);
            LinearLayout notesRow = new LinearLayout(orderDetailActivity);
            notesRow.setOrientation(LinearLayout.HORIZONTAL);
            EditText editText = new EditText(orderDetailActivity);
            editText.setHint(LocalizedStrings.localize("Ölçüm/Değer (Opsiyonel)", "Value/Measurement"));
            editText.setText(inspectionItem.value);
            editText.setTextSize(12.0f);
            editText.setSingleLine();
            editText.setBackgroundColor(Color.rgb(248, 250, 252));
            editText.setPadding(UiHelper.dp(orderDetailActivity, 6), UiHelper.dp(orderDetailActivity, 6), UiHelper.dp(orderDetailActivity, 6), UiHelper.dp(orderDetailActivity, 6));
            // The value field gets weight 1.0 and the note field 1.2, so the note is slightly
            // wider. -2 is LayoutParams.WRAP_CONTENT for the height.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
            layoutParams2.rightMargin = UiHelper.dp(orderDetailActivity, 4);
            editText.setLayoutParams(layoutParams2);
            EditText editText2 = new EditText(orderDetailActivity);
            editText2.setHint(LocalizedStrings.localize("Not (Opsiyonel)", "Note"));
            editText2.setText(inspectionItem.note);
            editText2.setTextSize(12.0f);
            editText2.setSingleLine();
            editText2.setBackgroundColor(Color.rgb(248, 250, 252));
            editText2.setPadding(UiHelper.dp(orderDetailActivity, 6), UiHelper.dp(orderDetailActivity, 6), UiHelper.dp(orderDetailActivity, 6), UiHelper.dp(orderDetailActivity, 6));
            editText2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.2f));
            notesRow.addView(editText);
            notesRow.addView(editText2);
            row.addView(notesRow);
            View divider = new View(orderDetailActivity);
            divider.setBackgroundColor(Color.rgb(226, 232, 240));
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, UiHelper.dp(orderDetailActivity, 1));
            layoutParams3.topMargin = UiHelper.dp(orderDetailActivity, 6);
            divider.setLayoutParams(layoutParams3);
            row.addView(divider);
            // EditableItem keeps the row's status holder (changed by the status buttons), together
            // with the two edit fields and the row view.
            items.add(new EditableItem(inspectionItem.key, inspectionItem.title, selectedStatus, editText, editText2, row));
            form.addView(row);
        }
        // Runs once after the loop, so the first summary reflects every row's stored status.
        OrderDetailActivity.updateInspectionSummary(items, summary);
        LinearLayout notesHeader = new LinearLayout(orderDetailActivity);
        notesHeader.setOrientation(LinearLayout.HORIZONTAL);
        notesHeader.setGravity(Gravity.CENTER_VERTICAL);
        notesHeader.setPadding(0, UiHelper.dp(orderDetailActivity, 12), 0, UiHelper.dp(orderDetailActivity, 4));
        TextView notesLabel = new TextView(orderDetailActivity);
        notesLabel.setText("📝 ".concat(LocalizedStrings.localize("Bir sonraki servis için notlar", "Notes for next service")));
        notesLabel.setTextSize(13.0f);
        notesLabel.setTypeface(Typeface.DEFAULT_BOLD);
        notesLabel.setTextColor(UiHelper.darkColor);
        notesLabel.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        notesHeader.addView(notesLabel);
        EditText editText3 = new EditText(orderDetailActivity);
        editText3.setHint(LocalizedStrings.localize("Örn: Ön diskler bir dahaki bakımda değişmeli", "e.g. Front rotors should be replaced next visit"));
        editText3.setText(parseChecklist.nextServiceNotes);
        editText3.setTextSize(14.0f);
        editText3.setLines(2);
        editText3.setGravity(Gravity.TOP | Gravity.START);
        editText3.setBackgroundColor(Color.rgb(241, 245, 249));
        editText3.setPadding(UiHelper.dp(orderDetailActivity, 8), UiHelper.dp(orderDetailActivity, 8), UiHelper.dp(orderDetailActivity, 8), UiHelper.dp(orderDetailActivity, 8));
        // The voice button writes into the next-service notes field through VoiceInputListener
        // with mode 0.
        notesHeader.addView(ServiceReports.createVoiceButton(orderDetailActivity, new VoiceInputListener(orderDetailActivity, editText3, 0)));
        form.addView(notesHeader);
        form.addView(editText3);
        scrollView.addView(form);
        // Showing a dialog on a finishing or destroyed activity would fail, so the method returns
        // first in that case. An exception from show is also swallowed, which leaves the tap with
        // no visible effect.
        if (orderDetailActivity.isFinishing() || orderDetailActivity.isDestroyed()) {
            return;
        }
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(orderDetailActivity);
            alertDialogBuilder.setTitle(LocalizedStrings.getFormTitle(orderDetailActivity));
            alertDialogBuilder.setView(scrollView);
            alertDialogBuilder.setPositiveButton(LocalizedStrings.localize("Kaydet", "Save"), new InspectionFormSaver(items, editText3, orderDetailActivity, serviceOrder));
            alertDialogBuilder.setNegativeButton(LocalizedStrings.localize("Kapat", "Close"), null);
            alertDialogBuilder.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends a price quote for the order as a text message to the customer through
     * sendWhatsAppMessage. Item rows are read fresh from the database. The total is clamped at
     * zero, and the quote is dated with the current time rather than the order's creation time.
     */
    private final void sharePriceQuote(View view) {
        OrderDetailActivity orderDetailActivity = this.activity;
        ServiceOrder serviceOrder = orderDetailActivity.order;
        if (serviceOrder == null) {
            return;
        }
        long discount = serviceOrder.discount;
        long laborCost = serviceOrder.laborCost;
        Vehicle vehicle = orderDetailActivity.vehicle;
        if (vehicle == null) {
            return;
        }
        AppDatabase serviceDatabase = AppDatabase.Companion.getDatabaseHelper(orderDetailActivity);
        List listOrderItems = serviceDatabase.listServiceOrderItems(orderDetailActivity.orderId);
        // Maps each database row to a CustomerOrderItemView in the same order. The list is
        // presized to the row count.
        ArrayList itemViews = new ArrayList(CollectionsKt.collectionSizeOrDefault(listOrderItems, 10));
        ListIterator iterator = listOrderItems.listIterator(0);
        while (iterator.hasNext()) {
            ServiceOrderItem serviceOrderItem = (ServiceOrderItem) iterator.next();
            String itemName = serviceOrderItem.itemName;
            String sourceType = serviceOrderItem.sourceType;
            double quantity = serviceOrderItem.quantity;
            long unitPrice;
            // MUSTERI_GETIRDI marks an item the customer supplied. Its unit and total price are
            // both forced to 0, so it adds nothing to the quote total but is still listed.
            if (sourceType.equals("MUSTERI_GETIRDI")) {
                unitPrice = 0L;
            } else {
                unitPrice = serviceOrderItem.unitPrice;
            }
            long totalPrice = sourceType.equals("MUSTERI_GETIRDI") ? 0L : serviceOrderItem.totalPrice;
            boolean customerProvided = sourceType.equals("MUSTERI_GETIRDI");
            String partBrandOrOem = serviceOrderItem.partBrandOrOem;
            itemViews.add(new CustomerOrderItemView(itemName, quantity, unitPrice, totalPrice, customerProvided, partBrandOrOem));
        }
        int size = itemViews.size();
        int index = 0;
        long itemsTotal = 0L;
        while (index < size) {
            Object item = itemViews.get(index);
            index++;
            itemsTotal += ((CustomerOrderItemView) item).totalPrice;
        }
        // The estimate is items plus labor minus discount, floored at zero. For example, 20000 +
        // 5000 − 3000 gives 22000, while a discount of 30000 on the same order gives 0 rather than
        // a negative amount.
        long max = Math.max(0L, itemsTotal + laborCost - discount);
        // A missing key returns the default, and a null result is also turned into an empty
        // string. An empty name then falls back to the fixed default title.
        String companyName = orderDetailActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("isletme", "");
        if (companyName == null) {
            companyName = "";
        }
        if (companyName.length() == 0) {
            companyName = "Servis & Oto Tamir Kolay";
        }
        String companyPhone = orderDetailActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("isletme_tel", "");
        if (companyPhone == null) {
            companyPhone = "";
        }
        String plateOrSerial = vehicle.plateOrSerial;
        // Brand and model are joined with a space and trimmed. When both are empty the result is
        // blank, and the vehicle line below omits the parentheses.
        String brandModel = StringsKt.trim(vehicle.brand + " " + vehicle.model).toString();
        String notes = serviceOrder.diagnosisNotes;
        // Diagnosis notes win; the complaint is used only when the notes are blank.
        if (StringsKt.isBlank(notes)) {
            notes = serviceOrder.complaint;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("*" + companyName + "* — Ön Onarım Fiyat Teklifi");
        sb.append('\n');
        Locale locale = Locale.getDefault();
        sb.append("Tarih: " + new SimpleDateFormat("dd.MM.yyyy HH:mm", locale).format(new Date()));
        sb.append('\n');
        sb.append(StringsKt.trim("Araç: " + plateOrSerial + " " + (!StringsKt.isBlank(brandModel) ? AppUtils.concat("(", brandModel, ")") : "")).toString());
        sb.append('\n');
        if (!StringsKt.isBlank(notes)) {
            sb.append("------------------------------\n🔍 *TESPİT EDİLEN ARIZA / NOTLAR:*\n");
            sb.append(StringsKt.trim(notes).toString());
            sb.append('\n');
        }
        sb.append("------------------------------\n📋 *YAPILACAK İŞLEMLER VE TAHMİNİ MALİYET:*\n");
        int itemCount = itemViews.size();
        int itemIndex = 0;
        while (itemIndex < itemCount) {
            CustomerOrderItemView customerOrderItemView = (CustomerOrderItemView) itemViews.get(itemIndex);
            itemIndex++;
            String price = customerOrderItemView.isCustomerProvided ? "Müşteri Getirdi (0 ₺)" : LocalizedStrings.formatCurrency(customerOrderItemView.totalPrice);
            // Quantities use the dot decimal after three-decimal rounding, for example "x 1.0" or
            // "x 4.5". Customer-provided items show a fixed zero-price text instead of an amount.
            sb.append("• " + customerOrderItemView.itemName + " x " + Math.round(customerOrderItemView.quantity * 1000.0) / 1000.0 + ": " + price);
            sb.append('\n');
        }
        if (laborCost > 0L) {
            sb.append("• Atölye İşçiliği: " + LocalizedStrings.formatCurrency(laborCost));
            sb.append('\n');
        }
        if (discount > 0L) {
            sb.append("• İndirim: -" + LocalizedStrings.formatCurrency(discount));
            sb.append('\n');
        }
        sb.append("------------------------------\n");
        sb.append("💰 *TOPLAM TAHMİNİ TUTAR: " + LocalizedStrings.formatCurrency(max) + "*");
        sb.append("\n------------------------------\nİşlemlere başlayabilmemiz için lütfen bu mesajı *ONAYLIYORUM* şeklinde yanıtlayınız.\n");
        if (!StringsKt.isBlank(companyPhone)) {
            sb.append("İletişim: ".concat(companyPhone));
            sb.append('\n');
        }
        String message = sb.append("_Bu metin bilgilendirme amaçlı tahmini ön teklif olup mali fatura değildir._\n").toString();
        Long customerId = serviceOrder.customerId;
        // The phone stays null when the order has no customer id or no matching customer.
        // sendWhatsAppMessage is still called with null and the message.
        Customer findCustomer = customerId != null ? serviceDatabase.findCustomer(customerId.longValue()) : null;
        orderDetailActivity.sendWhatsAppMessage(findCustomer != null ? findCustomer.phone : null, message, LocalizedStrings.localize("Fiyat Teklifi", "Price Quote"));
    }

    /**
     * Moves the order to LIFTE_TAMIRDE in the database, confirms with a dialog and refreshes the
     * screen. Any exception from the status change, or from refreshUi, shows its message in an
     * error dialog instead.
     */
    private final void markInRepair(View view) {
        // The same key listener from LocalizedStrings is attached to both the confirmation dialog
        // and the error dialog.
        ReaderModeKeyFilter serviceOrderHelper = LocalizedStrings.helper;
        OrderDetailActivity orderDetailActivity = this.activity;
        ServiceOrder serviceOrder = orderDetailActivity.order;
        if (serviceOrder == null) {
            return;
        }
        try {
            AppDatabase.changeServiceOrderStatus(AppDatabase.Companion.getDatabaseHelper(orderDetailActivity), serviceOrder.id, "LIFTE_TAMIRDE");
            String title = LocalizedStrings.localize("Müşteri Onayı Alındı", "Customer Approved");
            String message = LocalizedStrings.localize("İş emri 'Lifte / Tamirde' durumuna alındı.", "Order moved to 'In Repair'.");
            // Only the dialog is skipped when the activity is going away. refreshUi still runs
            // after a successful status change.
            if (!orderDetailActivity.isFinishing() && !orderDetailActivity.isDestroyed()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(orderDetailActivity);
                alertDialogBuilder.setTitle(title);
                alertDialogBuilder.setMessage(message);
                alertDialogBuilder.setPositiveButton(LocalizedStrings.localize("Tamam", "OK"), null);
                Dialog dialog = alertDialogBuilder.create();
                dialog.setOnKeyListener(serviceOrderHelper);
                try {
                    dialog.show();
                } catch (Exception ignored) {
                }
            }
            orderDetailActivity.refreshUi();
        } catch (Exception ex) {
            String title = LocalizedStrings.localize("Hata", "Error");
            // An exception without a message shows an empty body under the error title.
            String message = ex.getMessage();
            if (message == null) {
                message = "";
            }
            if (orderDetailActivity.isFinishing() || orderDetailActivity.isDestroyed()) {
                return;
            }
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(orderDetailActivity);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton(LocalizedStrings.localize("Tamam", "OK"), null);
            Dialog dialog = alertDialogBuilder.create();
            dialog.setOnKeyListener(serviceOrderHelper);
            try {
                dialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Tells the customer the vehicle is ready, through sendWhatsAppMessage. The message includes
     * the total, the amount paid and any remaining balance, with the company name and phone read
     * from preferences.
     */
    private final void notifyCarReady(View view) {
        OrderDetailActivity orderDetailActivity = this.activity;
        ServiceOrder serviceOrder = orderDetailActivity.order;
        if (serviceOrder == null) {
            return;
        }
        String status = serviceOrder.status;
        Vehicle vehicle = orderDetailActivity.vehicle;
        if (vehicle == null) {
            return;
        }
        AppDatabase serviceDatabase = AppDatabase.Companion.getDatabaseHelper(orderDetailActivity);
        List listOrderItems = serviceDatabase.listServiceOrderItems(orderDetailActivity.orderId);
        long partsTotal;
        // For any status other than TESLIM_EDILDI, the totals are rebuilt live from the item rows.
        // For example, parts of 40000, labor of 10000 and a discount of 5000 give 45000.
        if (!status.equals("TESLIM_EDILDI")) {
            ListIterator iterator = listOrderItems.listIterator(0);
            partsTotal = 0L;
            while (iterator.hasNext()) {
                partsTotal += ((ServiceOrderItem) iterator.next()).totalPrice;
            }
        } else {
            // For TESLIM_EDILDI, the order's stored snapshot values are used for both parts and
            // grand total, and the item rows loaded above are not summed.
            partsTotal = serviceOrder.snapshotPartsSales;
        }
        long grandTotal;
        if (status.equals("TESLIM_EDILDI")) {
            grandTotal = serviceOrder.snapshotGrandTotal;
        } else {
            grandTotal = partsTotal + serviceOrder.laborCost - serviceOrder.discount;
        }
        SharedPreferences preferences = orderDetailActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE);
        String companyName = preferences.getString("isletme", "");
        if (companyName == null) {
            companyName = "";
        }
        if (companyName.length() == 0) {
            companyName = "Servis & Oto Tamir Kolay";
        }
        String companyPhone = orderDetailActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("isletme_tel", "");
        if (companyPhone == null) {
            companyPhone = "";
        }
        String plateOrSerial = vehicle.plateOrSerial;
        String brandModel = StringsKt.trim(vehicle.brand + " " + vehicle.model).toString();
        long paidAmount = serviceOrder.paidAmount;
        StringBuilder sb = new StringBuilder();
        sb.append("*" + companyName + "* — Aracınız Hazır! 🚗✓");
        sb.append("\nSayın Müşterimiz,\n");
        // Starts with the plate, then the brand and model in parentheses when not blank, and ends
        // with the fixed completion sentence.
        sb.append(plateOrSerial + " " + (!StringsKt.isBlank(brandModel) ? AppUtils.concat("(", brandModel, ")") : "")
                + " plakalı aracınızın servis ve onarım işlemleri tamamlanmıştır.");
        sb.append("\n------------------------------\n");
        sb.append("Toplam Tutar: " + LocalizedStrings.formatCurrency(grandTotal));
        sb.append('\n');
        if (paidAmount > 0L) {
            sb.append("Ödenen: " + LocalizedStrings.formatCurrency(paidAmount));
            sb.append('\n');
        }
        // The balance is floored at zero and printed only when positive. With a total of 45000,
        // paying 20000 prints 25000. Paying 50000 gives max(0, −5000) = 0, so the line is left
        // out.
        long max = Math.max(0L, grandTotal - paidAmount);
        if (max > 0L) {
            sb.append("Kalan Bakiye: " + LocalizedStrings.formatCurrency(max));
            sb.append('\n');
        }
        sb.append("------------------------------\nAracınızı dilediğiniz zaman atölyemizden teslim alabilirsiniz.\n");
        if (!StringsKt.isBlank(companyPhone)) {
            sb.append("Bilgi ve İletişim: ".concat(companyPhone));
            sb.append('\n');
        }
        String message = sb.append("Hayırlı yolculuklar dileriz.\n").toString();
        Long customerId = serviceOrder.customerId;
        Customer findCustomer = customerId != null ? serviceDatabase.findCustomer(customerId.longValue()) : null;
        orderDetailActivity.sendWhatsAppMessage(findCustomer != null ? findCustomer.phone : null, message, LocalizedStrings.localize("Aracınız Hazır", "Car is Ready"));
    }

    /**
     * Opens the add-part dialog for orders not yet in TESLIM_EDILDI status. Three source buttons
     * switch sourceType and which fields are shown. Helpers pre-fill the form: name chips, markup
     * buttons, a supplier picker and an inventory picker. Add hands every field and holder to
     * OrderItemSubmitListener. A separate in-form button sends a supplier order through
     * PartAddClickListener.
     */
    private final void addPartToOrder(View view) {
        OrderDetailActivity orderDetailActivity = this.activity;
        ServiceOrder serviceOrder = orderDetailActivity.order;
        if (serviceOrder == null || serviceOrder.status.equals("TESLIM_EDILDI")) {
            return;
        }
        LinearLayout form = new LinearLayout(orderDetailActivity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(UiHelper.dp(orderDetailActivity, 16), UiHelper.dp(orderDetailActivity, 12), UiHelper.dp(orderDetailActivity, 16), UiHelper.dp(orderDetailActivity, 12));
        HorizontalScrollView sourceScroll = new HorizontalScrollView(orderDetailActivity);
        LinearLayout sourceRow = new LinearLayout(orderDetailActivity);
        sourceRow.setOrientation(LinearLayout.HORIZONTAL);
        // sourceType starts as PARCACIDAN, matching the value passed to updateSourceSelector
        // below. The three source buttons, through OrderDetailClickListener, and the Add listener
        // all share this holder.
        kotlin.jvm.internal.Ref.ObjectRef sourceType = new kotlin.jvm.internal.Ref.ObjectRef();
        sourceType.element = "PARCACIDAN";
        Button stockButton = new Button(orderDetailActivity);
        stockButton.setText("📦 ".concat(LocalizedStrings.localize("Stoğumuzdan", "From Stock")));
        stockButton.setTextSize(12.0f);
        Button supplierButton = new Button(orderDetailActivity);
        supplierButton.setText("🏪 ".concat(LocalizedStrings.localize("Parçacıdan", "From Supplier")));
        supplierButton.setTextSize(12.0f);
        Button customerButton = new Button(orderDetailActivity);
        AppUtils.styleButton("Müşteri Getirdi", "Customer Provided", "👤 ", customerButton, 12.0f);
        // The buttons are added in the order supplier, stock, customer. Their
        // OrderDetailClickListener instances below are indexed 0, 1 and 2 in that same order.
        sourceRow.addView(supplierButton);
        sourceRow.addView(stockButton);
        sourceRow.addView(customerButton);
        sourceScroll.addView(sourceRow);
        form.addView(sourceScroll);
        LinearLayout fieldsLayout = new LinearLayout(orderDetailActivity);
        fieldsLayout.setOrientation(LinearLayout.VERTICAL);
        fieldsLayout.setPadding(0, UiHelper.dp(orderDetailActivity, 10), 0, 0);
        form.addView(fieldsLayout);
        // None of these inputs, nor the rows built from them, are added to fieldsLayout in this
        // method. They are handed, together with fieldsLayout, to updateSourceSelector and the
        // three source-button listeners.
        EditText nameInput = orderDetailActivity.createInputField(1, LocalizedStrings.localize("Parça Adı (Örn: Ön Balata)", "Part Name"));
        EditText brandInput = orderDetailActivity.createInputField(1, LocalizedStrings.localize("Marka / OEM (Örn: Bosch, Valeo)", "Brand / OEM"));
        EditText quantityInput = orderDetailActivity.createInputField(2, LocalizedStrings.localize("Miktar (Örn: 1)", "Quantity"));
        quantityInput.setText("1");
        EditText buyPriceInput = orderDetailActivity.createInputField(3, LocalizedStrings.localize("Geliş Fiyatı (TL)", "Buy Price (TL)"));
        EditText sellPriceInput = orderDetailActivity.createInputField(3, LocalizedStrings.localize("Satış Fiyatı (TL)", "Sell Price (TL)"));
        LinearLayout nameRow = new LinearLayout(orderDetailActivity);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        nameRow.setGravity(Gravity.CENTER_VERTICAL);
        nameInput.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        View voiceButton = ServiceReports.createVoiceButton(orderDetailActivity, new VoiceInputListener(orderDetailActivity, nameInput, 2));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = UiHelper.dp(orderDetailActivity, 6);
        layoutParams.bottomMargin = UiHelper.dp(orderDetailActivity, 8);
        voiceButton.setLayoutParams(layoutParams);
        nameRow.addView(nameInput);
        nameRow.addView(voiceButton);
        HorizontalScrollView chipScroll = new HorizontalScrollView(orderDetailActivity);
        LinearLayout chipRow = new LinearLayout(orderDetailActivity);
        chipRow.setOrientation(LinearLayout.HORIZONTAL);
        chipRow.setPadding(0, 0, 0, UiHelper.dp(orderDetailActivity, 6));
        for (String chip : CollectionsKt.listOf(new String[]{"Motor Yağı", "Yağ Filtresi",
                "Hava Filtresi", "Polen Filtresi", "Ön Fren Balatası", "Arka Fren Balatası",
                "Buji Takımı", "Triger Seti", "Antifriz"})) {
            TextView chipView = new TextView(orderDetailActivity);
            chipView.setText(chip);
            chipView.setTextSize(11.5f);
            chipView.setTextColor(UiHelper.darkColor);
            chipView.setBackgroundColor(Color.rgb(241, 245, 249));
            chipView.setPadding(UiHelper.dp(orderDetailActivity, 6), UiHelper.dp(orderDetailActivity, 3), UiHelper.dp(orderDetailActivity, 6), UiHelper.dp(orderDetailActivity, 3));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.rightMargin = UiHelper.dp(orderDetailActivity, 4);
            chipView.setLayoutParams(layoutParams2);
            // Each chip passes its fixed text and the name field to FieldClickListener with mode
            // 1. Case 1 uses mode 0 for its note field.
            chipView.setOnClickListener(new FieldClickListener(nameInput, chip, 1));
            chipRow.addView(chipView);
        }
        chipScroll.addView(chipRow);
        LinearLayout markupRow = new LinearLayout(orderDetailActivity);
        markupRow.setOrientation(LinearLayout.HORIZONTAL);
        markupRow.setPadding(0, UiHelper.dp(orderDetailActivity, 4), 0, UiHelper.dp(orderDetailActivity, 6));
        // Builds markup buttons for 20, 30 and 40 percent. Each PriceMarkupListener receives the
        // buy-price field, its percent and the sell-price field.
        for (Integer number : CollectionsKt.listOf(new Integer[]{20, 30, 40})) {
            int percent = number.intValue();
            Button markupButton = new Button(orderDetailActivity);
            markupButton.setText("+%" + percent);
            markupButton.setTextSize(12.0f);
            markupButton.setPadding(UiHelper.dp(orderDetailActivity, 8), 0, UiHelper.dp(orderDetailActivity, 8), 0);
            markupButton.setOnClickListener(new PriceMarkupListener(buyPriceInput, percent, sellPriceInput));
            markupRow.addView(markupButton);
        }
        AppDatabase serviceDatabase = AppDatabase.Companion.getDatabaseHelper(orderDetailActivity);
        List listSuppliers = serviceDatabase.listSuppliers();
        kotlin.jvm.internal.Ref.ObjectRef supplierId = new kotlin.jvm.internal.Ref.ObjectRef();
        // Supplier id and name are both preset from the same CollectionsKt.firstOrNull(listSuppliers) result, and
        // both stay null when it returns null; the picker button then shows the select/add label.
        Supplier supplier = (Supplier) CollectionsKt.firstOrNull(listSuppliers);
        supplierId.element = supplier != null ? Long.valueOf(supplier.id) : null;
        kotlin.jvm.internal.Ref.ObjectRef supplierName = new kotlin.jvm.internal.Ref.ObjectRef();
        Supplier supplier2 = (Supplier) CollectionsKt.firstOrNull(listSuppliers);
        supplierName.element = supplier2 != null ? supplier2.name : null;
        Button supplierPicker = new Button(orderDetailActivity);
        String selectedName = (String) supplierName.element;
        supplierPicker.setText("🏪 ".concat(selectedName == null ? LocalizedStrings.localize("Parçacı Seç / Ekle", "Select Supplier") : selectedName));
        supplierPicker.setTextSize(13.0f);
        supplierPicker.setBackgroundColor(Color.rgb(241, 245, 249));
        int darkColor = UiHelper.darkColor;
        supplierPicker.setTextColor(darkColor);
        // The picker receives the supplier list, the id and name holders and itself, so a choice
        // can update the holders and the button text. Mode 0 here goes with the name holder. The
        // default branch uses mode 1 with a phone holder.
        supplierPicker.setOnClickListener(new SupplierPickerListener(listSuppliers, orderDetailActivity, supplierId, supplierName, supplierPicker, serviceDatabase, 0));
        Button inventoryButton = new Button(orderDetailActivity);
        AppUtils.styleButton("Depo Stoklarından Seç", "Select from Inventory", "📦 ", inventoryButton, 12.5f);
        inventoryButton.setBackgroundColor(Color.rgb(241, 245, 249));
        inventoryButton.setTextColor(darkColor);
        // PartSelectListener receives the name, brand, buy-price and sell-price fields, so a
        // picked stock part can fill all four.
        inventoryButton.setOnClickListener(new PartSelectListener(serviceDatabase, orderDetailActivity, nameInput, brandInput, buyPriceInput, sellPriceInput));
        kotlin.jvm.internal.Ref.ObjectRef paymentTerm = new kotlin.jvm.internal.Ref.ObjectRef();
        // Payment term starts as "ACIK_HESAP_BORC"; ActionClickListener2 changes it from the debt
        // button.
        paymentTerm.element = "ACIK_HESAP_BORC";
        Button debtButton = new Button(orderDetailActivity);
        AppUtils.styleButton("Parçacı Defterine Yaz (Borçlan)", "Charge to Supplier Account", "📒 ", debtButton, 12.5f);
        debtButton.setBackgroundColor(Color.rgb(254, 243, 199));
        debtButton.setTextColor(darkColor);
        // ActionClickListener2 with mode 0 receives the paymentTerm holder and its own button.
        // OrderItemSubmitListener later reads the same holder.
        debtButton.setOnClickListener(new ActionClickListener2(paymentTerm, 0, debtButton));
        CheckBox holdBox = new CheckBox(orderDetailActivity);
        holdBox.setText(LocalizedStrings.localize("⏳ Parça gelene kadar beklemeye al (Parça Bekleyenler Havuzu)", "Hold in Awaiting Parts pool"));
        holdBox.setTextSize(12.0f);
        // Holding in the awaiting-parts pool is checked by default. Both the Add listener and the
        // WhatsApp order button read the box.
        holdBox.setChecked(true);
        holdBox.setTextColor(Color.rgb(180, 83, 9));
        holdBox.setPadding(0, UiHelper.dp(orderDetailActivity, 4), 0, UiHelper.dp(orderDetailActivity, 4));
        Button whatsAppButton = new Button(orderDetailActivity);
        AppUtils.styleButton("Parçacıya WhatsApp'tan Sipariş Et", "Order via WhatsApp", "📲 ", whatsAppButton, 12.5f);
        whatsAppButton.setTypeface(Typeface.DEFAULT_BOLD);
        whatsAppButton.setBackgroundColor(Color.rgb(22, 163, 74));
        whatsAppButton.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, UiHelper.dp(orderDetailActivity, 42));
        layoutParams3.topMargin = UiHelper.dp(orderDetailActivity, 6);
        layoutParams3.bottomMargin = UiHelper.dp(orderDetailActivity, 4);
        whatsAppButton.setLayoutParams(layoutParams3);
        // The WhatsApp order button works from inside the form, independently of the dialog's Add
        // button. It reads the name, brand, quantity, supplier id and hold box.
        whatsAppButton.setOnClickListener(new PartAddClickListener(nameInput, orderDetailActivity, brandInput, quantityInput, supplierId, holdBox, serviceOrder, serviceDatabase));
        // All three source listeners share the same views and holders and differ only in the final
        // index, 0, 1 or 2, which selects the source they switch to.
        supplierButton.setOnClickListener(new OrderDetailClickListener(sourceType, fieldsLayout, supplierButton, stockButton, customerButton, nameRow, chipScroll, brandInput, quantityInput, supplierPicker, buyPriceInput, markupRow, sellPriceInput, debtButton, holdBox, whatsAppButton, inventoryButton, orderDetailActivity, 0));
        stockButton.setOnClickListener(new OrderDetailClickListener(sourceType, fieldsLayout, supplierButton, stockButton, customerButton, nameRow, chipScroll, brandInput, quantityInput, supplierPicker, buyPriceInput, markupRow, sellPriceInput, debtButton, holdBox, whatsAppButton, inventoryButton, orderDetailActivity, 1));
        customerButton.setOnClickListener(new OrderDetailClickListener(sourceType, fieldsLayout, supplierButton, stockButton, customerButton, nameRow, chipScroll, brandInput, quantityInput, supplierPicker, buyPriceInput, markupRow, sellPriceInput, debtButton, holdBox, whatsAppButton, inventoryButton, orderDetailActivity, 2));
        // Called once before showing the dialog, so the initial layout matches the starting source
        // PARCACIDAN. It must run after every view above has been created.
        OrderDetailActivity.updateSourceSelector(sourceType, fieldsLayout, supplierButton, stockButton, customerButton, nameRow, chipScroll, brandInput, quantityInput, supplierPicker, buyPriceInput, markupRow, sellPriceInput, debtButton, holdBox, whatsAppButton, inventoryButton, orderDetailActivity, "PARCACIDAN");
        if (orderDetailActivity.isFinishing() || orderDetailActivity.isDestroyed()) {
            return;
        }
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(orderDetailActivity);
            alertDialogBuilder.setTitle(LocalizedStrings.localize("Parça / Yağ Ekle", "Add Part / Oil"));
            alertDialogBuilder.setView(form);
            // Add reads the inputs and the shared holders at the moment it is tapped, so changes
            // made in the form after it opened are included.
            alertDialogBuilder.setPositiveButton(LocalizedStrings.localize("Ekle", "Add"),
                    new OrderItemSubmitListener(nameInput, quantityInput, orderDetailActivity, buyPriceInput, sellPriceInput, brandInput, serviceDatabase, sourceType, supplierId, supplierName, paymentTerm, holdBox, serviceOrder));
            alertDialogBuilder.setNegativeButton(LocalizedStrings.localize("İptal", "Cancel"), null);
            alertDialogBuilder.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Lets the user pick a km-based maintenance package. It reads the distinct intervals for the
     * vehicle's type from maintenance_catalog, shows them as labels and hands the chosen index to
     * OrderItemsTask.
     */
    private final void showMaintenancePackages(View view) {
        OrderDetailActivity orderDetailActivity = this.activity;
        ServiceOrder serviceOrder = orderDetailActivity.order;
        if (serviceOrder == null) {
            return;
        }
        Vehicle vehicle = orderDetailActivity.vehicle;
        if (vehicle == null) {
            return;
        }
        AppDatabase serviceDatabase = AppDatabase.Companion.getDatabaseHelper(orderDetailActivity);
        // The category is normalized before querying and bound as a parameter, so the SQL text
        // stays constant.
        String[] selectionArgs = {AppDatabase.normalizeVehicleType(vehicle.category)};
        Cursor rawQuery = serviceDatabase.getReadableDatabase()
                .rawQuery("SELECT DISTINCT interval_km FROM maintenance_catalog WHERE vehicle_type = ? ORDER BY interval_km ASC",
                selectionArgs);
        List intervals;
        try {
            // Intervals arrive sorted ascending by the query, one Integer per row. On any
            // exception the cursor is closed through closeFinally and the exception is rethrown.
            List intervalBuilder = CollectionsKt.createListBuilder();
            while (rawQuery.moveToNext()) {
                intervalBuilder.add(Integer.valueOf(rawQuery.getInt(0)));
            }
            intervals = CollectionsKt.build(intervalBuilder);
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
        rawQuery.close();
        // No catalog rows for this vehicle type ends with a short toast and no dialog.
        if (intervals.isEmpty()) {
            Toast.makeText(orderDetailActivity, LocalizedStrings.localize("Bakım kataloğu bulunamadı", "No maintenance catalog found"), Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(intervals, 10));
        ListIterator iterator = intervals.listIterator(0);
        while (iterator.hasNext()) {
            // Thousands are grouped with a dot, e.g. 15000 shows "15.000 KM" and 7500 "7.500 KM".
            int intervalKm = ((Number) iterator.next()).intValue();
            // Values below 1000 still get the dot, so 500 shows "0.500 KM". The %03d padding keeps
            // 15050 as "15.050" rather than "15.50".
            labels.add(intervalKm / 1000 + "." + String.format(Locale.ROOT, "%03d", intervalKm % 1000) + " KM " + LocalizedStrings.localize("Bakımı", "Maintenance"));
        }
        // Labels are in the same order as intervals, and OrderItemsTask receives intervals, so a
        // chosen index maps back to its km value.
        ServiceReports.showChoiceDialog(orderDetailActivity, LocalizedStrings.localize("KM Bakım Paketi Seçin", "Select Maintenance Package"), labels,
                new OrderItemsTask(intervals, serviceDatabase, vehicle, orderDetailActivity, serviceOrder, 0));
    }

    /**
     * Dispatches the tap by actionId. Simple cases build their dialog inline, while larger ones
     * call the private methods above. Most cases read the activity's order first and return when
     * it is null; cases 3, 12 and 20 do not need it.
     */
    @Override
    public final void onClick(View view) {
        OrderDetailActivity orderDetailActivity = this.activity;
        switch (this.actionId) {
            // Toggles the awaiting-parts state through a confirmation dialog. OrderActionTask mode
            // 0 moves a PARCA_BEKLIYOR order back to repair. Mode 1 moves any other active order
            // into the awaiting-parts pool.
            case 0: {
                ServiceOrder serviceOrder = orderDetailActivity.order;
                if (serviceOrder == null) {
                    return;
                }
                String status = serviceOrder.status;
                // Orders in TESLIM_EDILDI or IPTAL status ignore the tap without showing anything.
                if (status.equals("TESLIM_EDILDI") || status.equals("IPTAL")) {
                    return;
                }
                if (status.equals("PARCA_BEKLIYOR")) {
                    ServiceReports.showConfirmDialog(orderDetailActivity, LocalizedStrings.localize("Parça Geldi", "Parts Arrived"),
                            LocalizedStrings.localize("Parça geldi olarak işaretlensin ve araç tekrar lifte / tamire alınsın mı?", "Mark parts arrived and move vehicle back to repair?"),
                            LocalizedStrings.localize("Lifte Al", "Move to Repair"), null, new OrderActionTask(orderDetailActivity, 0), 48);
                    return;
                }
                ServiceReports.showConfirmDialog(orderDetailActivity, LocalizedStrings.localize("Parça Beklemeye Al", "Hold for Parts"),
                        LocalizedStrings.localize("Araç 'Parça Bekleyenler Havuzu'na alınsın mı?\nParça geldiğinde tek tıkla lifte geri alabilirsiniz.", "Move vehicle to 'Awaiting Parts' pool?"),
                        LocalizedStrings.localize("Havuzuna Al", "Move to Pool"), null, new OrderActionTask(orderDetailActivity, 1), 48);
                return;
            }
            // Edits the note about work the customer declined. Chips add preset phrases to the
            // note, and Save passes the field and order to SaveNotesListener.
            case 1: {
                ServiceOrder serviceOrder = orderDetailActivity.order;
                if (serviceOrder == null) {
                    return;
                }
                LinearLayout form = new LinearLayout(orderDetailActivity);
                form.setOrientation(LinearLayout.VERTICAL);
                form.setPadding(UiHelper.dp(orderDetailActivity, 16), UiHelper.dp(orderDetailActivity, 12), UiHelper.dp(orderDetailActivity, 16), UiHelper.dp(orderDetailActivity, 12));
                LinearLayout header = new LinearLayout(orderDetailActivity);
                header.setOrientation(LinearLayout.HORIZONTAL);
                header.setGravity(Gravity.CENTER_VERTICAL);
                header.setPadding(0, 0, 0, UiHelper.dp(orderDetailActivity, 6));
                TextView headerLabel = new TextView(orderDetailActivity);
                headerLabel.setText(LocalizedStrings.localize("Müşterinin Onay Vermediği / Ertelediği İşlemler", "Deferred Repairs / Refused Work"));
                headerLabel.setTextSize(12.0f);
                headerLabel.setTypeface(Typeface.DEFAULT_BOLD);
                headerLabel.setTextColor(Color.rgb(180, 83, 9));
                headerLabel.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                header.addView(headerLabel);
                // The field opens with the order's current deferred note, so saving edits the
                // existing text rather than starting empty.
                EditText noteInput = orderDetailActivity.createInputField(1, LocalizedStrings.localize("Örn: Triger kayışı yıpranmış, müşteri değişim istemedi", "e.g. Timing belt worn, customer refused"));
                noteInput.setText(serviceOrder.deferredIssuesNote);
                noteInput.setLines(3);
                noteInput.setGravity(Gravity.TOP | Gravity.START);
                header.addView(ServiceReports.createVoiceButton(orderDetailActivity, new VoiceInputListener(orderDetailActivity, noteInput, 1)));
                form.addView(header);
                HorizontalScrollView horizontalScrollView = new HorizontalScrollView(orderDetailActivity);
                LinearLayout chipRow = new LinearLayout(orderDetailActivity);
                chipRow.setOrientation(LinearLayout.HORIZONTAL);
                chipRow.setPadding(0, 0, 0, UiHelper.dp(orderDetailActivity, 6));
                for (String chip : CollectionsKt.listOf(new String[]{"Triger Kayışı Riskli",
                        "Ön Fren Balatası Bitik", "Lastikler Aşınmış",
                        "Amortisör Yağ Kaçağı", "Akü Zayıf",
                        "Müşteri Onay Vermedi"})) {
                    TextView chipView = new TextView(orderDetailActivity);
                    chipView.setText(chip);
                    chipView.setTextSize(11.5f);
                    chipView.setTextColor(Color.rgb(180, 83, 9));
                    chipView.setBackgroundColor(Color.rgb(254, 243, 199));
                    chipView.setPadding(UiHelper.dp(orderDetailActivity, 6), UiHelper.dp(orderDetailActivity, 3), UiHelper.dp(orderDetailActivity, 6), UiHelper.dp(orderDetailActivity, 3));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = UiHelper.dp(orderDetailActivity, 4);
                    chipView.setLayoutParams(layoutParams);
                    chipView.setOnClickListener(new FieldClickListener(noteInput, chip, 0));
                    chipRow.addView(chipView);
                }
                horizontalScrollView.addView(chipRow);
                form.addView(horizontalScrollView);
                form.addView(noteInput);
                if (orderDetailActivity.isFinishing() || orderDetailActivity.isDestroyed()) {
                    return;
                }
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(orderDetailActivity);
                    alertDialogBuilder.setTitle("⚠️ " + LocalizedStrings.localize("Usta Koruma / Erteleme Notu", "Mechanic Protection Note"));
                    alertDialogBuilder.setView(form);
                    alertDialogBuilder.setPositiveButton(LocalizedStrings.localize("Kaydet", "Save"), new SaveNotesListener(noteInput, orderDetailActivity, serviceOrder));
                    alertDialogBuilder.setNegativeButton(LocalizedStrings.localize("İptal", "Cancel"), null);
                    alertDialogBuilder.show();
                } catch (Exception ignored) {
                }
                return;
            }
            // Asks which stage a proof photo belongs to. The four stage codes are paired with
            // labels, and OrderItemActions receives the pair list.
            case 2: {
                ServiceOrder serviceOrder = orderDetailActivity.order;
                if (serviceOrder == null) {
                    return;
                }
                kotlin.Pair[] stages = new kotlin.Pair[4];
                String intakeLabel = "📷 ".concat(LocalizedStrings.localize("Kabul / KM / Kaporta Hasar Fotoğrafı", "Intake / Odometer / Body Damage"));
                stages[0] = new kotlin.Pair("KABUL_HASAR_KM", intakeLabel);
                String oldPartLabel = "🔧 ".concat(LocalizedStrings.localize("Eski / Çıkan Arızalı Parça Kanıtı", "Old Defective Part"));
                stages[1] = new kotlin.Pair("ESKI_CIKAN_PARCA", oldPartLabel);
                String invoiceLabel = "🧾 ".concat(LocalizedStrings.localize("Parçacı Fiş / Fatura Fotoğrafı", "Parts Receipt / Invoice"));
                stages[2] = new kotlin.Pair("PARCA_FATURA_FIS", invoiceLabel);
                String deliveryLabel = "🤝 ".concat(LocalizedStrings.localize("Teslim Anı / Müşteri Kanıtı", "Delivery Photo"));
                stages[3] = new kotlin.Pair("TESLIM_ANI", deliveryLabel);
                // The label list is built in pair order, so the index chosen in the dialog selects
                // the matching stage code in stageList.
                List stageList = CollectionsKt.listOf(stages);
                ArrayList stageLabels = new ArrayList(CollectionsKt.collectionSizeOrDefault(stageList, 10));
                Iterator iterator = stageList.iterator();
                while (iterator.hasNext()) {
                    stageLabels.add((String) ((kotlin.Pair) iterator.next()).getSecond());
                }
                ServiceReports.showChoiceDialog(orderDetailActivity, LocalizedStrings.localize("Kanıt / Fotoğraf Türü Seç", "Select Photo Proof Stage"),
                        stageLabels, new OrderItemActions(stageList, orderDetailActivity, serviceOrder));
                return;
            }
            // Toggles cost visibility. Any pending refreshTask is removed first, so taps never
            // leave two queued runs.
            case 3: {
                Handler mainHandler = orderDetailActivity.mainHandler;
                Runnable refreshTask = orderDetailActivity.refreshTask;
                mainHandler.removeCallbacks(refreshTask);
                boolean costsVisible = orderDetailActivity.costsVisible;
                orderDetailActivity.costsVisible = !costsVisible;
                // The 10000 ms refresh is posted only when costs were hidden and are now shown.
                // Hiding them leaves nothing scheduled.
                if (!costsVisible) {
                    mainHandler.postDelayed(refreshTask, 10000L);
                }
                orderDetailActivity.refreshUi();
                return;
            }
            // Opens the delivery dialog, or for a TESLIM_EDILDI order a confirmation to reopen it
            // through OrderActionTask mode 2. The delivery form shows the amount due, a
            // paid-amount field, an optional next-service km field and payment type buttons, all
            // passed to DeliveryConfirmListener.
            case 4: {
                ServiceOrder serviceOrder = orderDetailActivity.order;
                if (serviceOrder == null) {
                    return;
                }
                int currentKm = serviceOrder.currentKm;
                if (serviceOrder.status.equals("TESLIM_EDILDI")) {
                    ServiceReports.showConfirmDialog(orderDetailActivity, LocalizedStrings.localize("Yeniden Aç", "Reopen Order"),
                            LocalizedStrings.localize("Teslim edilmiş iş emrini yeniden açmak istiyor musunuz?", "Reopen delivered order?"),
                            LocalizedStrings.localize("Yeniden Aç", "Reopen"), null, new OrderActionTask(orderDetailActivity, 2), 48);
                    return;
                }
                AppDatabase serviceDatabase = AppDatabase.Companion.getDatabaseHelper(orderDetailActivity);
                ListIterator iterator = serviceDatabase.listServiceOrderItems(orderDetailActivity.orderId).listIterator(0);
                long partsTotal = 0L;
                while (iterator.hasNext()) {
                    partsTotal += ((ServiceOrderItem) iterator.next()).totalPrice;
                }
                // The amount due is rebuilt from the item rows. For example, parts of 30000 +
                // labor of 10000 − discount of 5000 gives 35000, and formatCents puts that into
                // the paid field as the starting value.
                long amountDue = partsTotal + serviceOrder.laborCost - serviceOrder.discount;
                LinearLayout form = new LinearLayout(orderDetailActivity);
                form.setOrientation(LinearLayout.VERTICAL);
                form.setPadding(UiHelper.dp(orderDetailActivity, 16), UiHelper.dp(orderDetailActivity, 12), UiHelper.dp(orderDetailActivity, 16), UiHelper.dp(orderDetailActivity, 12));
                TextView amountLabel = new TextView(orderDetailActivity);
                amountLabel.setText(LocalizedStrings.localize("Tahsil Edilecek Tutar: ", "Amount to Collect: ") + LocalizedStrings.formatCurrency(amountDue));
                amountLabel.setTextSize(15.0f);
                amountLabel.setTypeface(Typeface.DEFAULT_BOLD);
                amountLabel.setTextColor(UiHelper.darkColor);
                amountLabel.setPadding(0, 0, 0, UiHelper.dp(orderDetailActivity, 10));
                form.addView(amountLabel);
                EditText paidInput = orderDetailActivity.createInputField(3, LocalizedStrings.localize("Alınan Ödeme (TL)", "Paid Amount"));
                paidInput.setText(LocalizedStrings.formatCents(amountDue));
                form.addView(paidInput);
                // The suggestion is the current km plus 10000. An order at 85000 km gets 95000
                // pre-filled. At 0 km the hint still shows 10000 but the field stays empty.
                int suggestedKm = currentKm + 10000;
                EditText nextKmInput = orderDetailActivity.createInputField(2, LocalizedStrings.localize("Sonraki Bakım KM (Örn: " + suggestedKm + ")", "Next Service KM"));
                if (currentKm > 0) {
                    nextKmInput.setText(String.valueOf(suggestedKm));
                }
                // The next-km field is shown only in automotive mode, but it is passed to
                // DeliveryConfirmListener either way. When hidden, it can still carry the
                // pre-filled suggestion.
                if (LocalizedStrings.isAutomotive(orderDetailActivity)) {
                    form.addView(nextKmInput);
                }
                // The payment type starts as NAKIT, and the matching button is drawn in the dark
                // color with white text. PaymentSelectListener receives the holder, the full
                // button list and the paid field.
                kotlin.jvm.internal.Ref.ObjectRef paymentType = new kotlin.jvm.internal.Ref.ObjectRef();
                paymentType.element = "NAKIT";
                HorizontalScrollView horizontalScrollView = new HorizontalScrollView(orderDetailActivity);
                LinearLayout buttonRow = new LinearLayout(orderDetailActivity);
                buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                ArrayList paymentButtons = new ArrayList();
                for (kotlin.Pair option : CollectionsKt.listOf(new kotlin.Pair[]{new kotlin.Pair("NAKIT", "💵 Nakit"),
                        new kotlin.Pair("KART", "💳 Kart"), new kotlin.Pair("VERESIYE", "📒 Veresiye"),
                        new kotlin.Pair("HAVALE", "🏦 Havale")})) {
                    Button button = new Button(orderDetailActivity);
                    Object label = option.getSecond();
                    Object key = option.getFirst();
                    button.setText((CharSequence) label);
                    button.setTextSize(12.0f);
                    button.setPadding(UiHelper.dp(orderDetailActivity, 10), UiHelper.dp(orderDetailActivity, 4), UiHelper.dp(orderDetailActivity, 10), UiHelper.dp(orderDetailActivity, 4));
                    button.setBackgroundColor(Intrinsics.areEqual(key, paymentType.element) ? UiHelper.darkColor : Color.rgb(226, 232, 240));
                    button.setTextColor(Intrinsics.areEqual(key, paymentType.element) ? Color.WHITE : UiHelper.darkColor);
                    button.setOnClickListener(new PaymentSelectListener(option, serviceOrder, orderDetailActivity, paymentType, paymentButtons, paidInput, amountDue));
                    paymentButtons.add(button);
                    buttonRow.addView(button);
                }
                horizontalScrollView.addView(buttonRow);
                form.addView(horizontalScrollView);
                if (orderDetailActivity.isFinishing() || orderDetailActivity.isDestroyed()) {
                    return;
                }
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(orderDetailActivity);
                    alertDialogBuilder.setTitle(LocalizedStrings.localize("İş Emrini Teslim Et", "Deliver Job Order"));
                    alertDialogBuilder.setView(form);
                    alertDialogBuilder.setPositiveButton(LocalizedStrings.localize("Teslim Et", "Deliver"), new DeliveryConfirmListener(paidInput, orderDetailActivity, nextKmInput, serviceOrder, serviceDatabase, paymentType));
                    alertDialogBuilder.setNegativeButton(LocalizedStrings.localize("Vazgeç", "Cancel"), null);
                    alertDialogBuilder.show();
                } catch (Exception ignored) {
                }
                return;
            }
            case 5:
                buildAndOpenPdf(view);
                return;
            // Sends the customer summary as a message. The receipt includes damage data parsed
            // from accessoriesAndValuables and is turned into text by
            // ServiceReports.buildServiceMessage.
            case 6: {
                ServiceOrder serviceOrder = orderDetailActivity.order;
                if (serviceOrder == null) {
                    return;
                }
                String accessoriesAndValuables = serviceOrder.accessoriesAndValuables;
                Vehicle vehicle = orderDetailActivity.vehicle;
                if (vehicle == null) {
                    return;
                }
                AppDatabase serviceDatabase = AppDatabase.Companion.getDatabaseHelper(orderDetailActivity);
                String message = ServiceReports.buildServiceMessage(ServiceReports.buildWorkOrderSummaryWithDefaults(orderDetailActivity, serviceOrder, vehicle, serviceDatabase.listServiceOrderItems(orderDetailActivity.orderId),
                        OrderDetailActivity.extractBodyDamage(accessoriesAndValuables), OrderDetailActivity.splitDamageItems(accessoriesAndValuables), 16));
                Long customerId = serviceOrder.customerId;
                Customer findCustomer = customerId != null ? serviceDatabase.findCustomer(customerId.longValue()) : null;
                orderDetailActivity.sendWhatsAppMessage(findCustomer != null ? findCustomer.phone : null, message,
                        LocalizedStrings.localize("Müşteri Bilgilendirme", "Customer Receipt"));
                return;
            }
            // Opens the oil and maintenance card dialog. It is pre-filled from the order's
            // checklist JSON, and two listeners read the same views: Save through
            // OrderItemSubmitListener and share through OilCardShareListener.
            case 7: {
                ServiceOrder serviceOrder = orderDetailActivity.order;
                if (serviceOrder == null) {
                    return;
                }
                Vehicle vehicle = orderDetailActivity.vehicle;
                if (vehicle == null) {
                    return;
                }
                AppDatabase serviceDatabase = AppDatabase.Companion.getDatabaseHelper(orderDetailActivity);
                CustomerOrderReceipt receipt = ServiceReports.buildWorkOrderSummaryWithDefaults(orderDetailActivity, serviceOrder, vehicle, serviceDatabase.listServiceOrderItems(orderDetailActivity.orderId), null, null, 112);
                String checklistJson = serviceOrder.maintenanceChecklistJson;
                MaintenanceChecklist maintenanceChecklist;
                // A blank JSON string gives a default MaintenanceChecklist without parsing.
                if (StringsKt.isBlank(checklistJson)) {
                    maintenanceChecklist = new MaintenanceChecklist();
                } else {
                    try {
                        // Each optX call falls back to false, an empty string or 0.0 when its key
                        // is missing. Only JSON that cannot be parsed at all drops to the default
                        // checklist in the catch.
                        JSONObject object = new JSONObject(checklistJson);
                        boolean oilChanged = object.optBoolean("oil_changed", false);
                        String oilBrandAndViscosity = object.optString("oil_viscosity_and_brand", "");
                        double oilLiters = object.optDouble("oil_liters", 0.0);
                        boolean oilFilter = object.optBoolean("oil_filter", false);
                        boolean airFilter = object.optBoolean("air_filter", false);
                        boolean cabinFilter = object.optBoolean("cabin_filter", false);
                        boolean fuelFilter = object.optBoolean("fuel_filter", false);
                        boolean brakeFluidOk = object.optBoolean("brake_fluid_ok", false);
                        boolean coolantOk = object.optBoolean("coolant_ok", false);
                        String batteryNote = object.optString("battery_note", "");
                        String brakePadsNote = object.optString("brake_pads_note", "");
                        String notes = object.optString("notes", "");
                        maintenanceChecklist = new MaintenanceChecklist(oilChanged, oilBrandAndViscosity, oilLiters, oilFilter, airFilter, cabinFilter,
                                fuelFilter, brakeFluidOk, coolantOk, batteryNote, brakePadsNote, notes);
                    } catch (Exception ex) {
                        maintenanceChecklist = new MaintenanceChecklist();
                    }
                }
                LinearLayout form = new LinearLayout(orderDetailActivity);
                form.setOrientation(LinearLayout.VERTICAL);
                form.setPadding(UiHelper.dp(orderDetailActivity, 16), UiHelper.dp(orderDetailActivity, 10), UiHelper.dp(orderDetailActivity, 16), UiHelper.dp(orderDetailActivity, 10));
                CheckBox oilChangedBox = new CheckBox(orderDetailActivity);
                oilChangedBox.setText(LocalizedStrings.localize("Motor Yağı Değişti", "Engine Oil Changed"));
                oilChangedBox.setChecked(maintenanceChecklist.oilChanged);
                oilChangedBox.setTextSize(14.0f);
                EditText oilBrandInput = new EditText(orderDetailActivity);
                oilBrandInput.setHint(LocalizedStrings.localize("Yağ Marka & Viskozite (örn. Castrol 5W-30)", "Oil Brand & Viscosity"));
                oilBrandInput.setText(maintenanceChecklist.oilBrandAndViscosity);
                oilBrandInput.setTextSize(14.0f);
                EditText litersInput = new EditText(orderDetailActivity);
                litersInput.setHint(LocalizedStrings.localize("Litre (örn. 4.5)", "Liters"));
                litersInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                double oilLiters = maintenanceChecklist.oilLiters;
                // A stored 0.0 leaves the liters field empty with only its hint. A value such as
                // 4.5 is shown as "4.5".
                if (oilLiters > 0.0) {
                    litersInput.setText(String.valueOf(oilLiters));
                }
                litersInput.setTextSize(14.0f);
                CheckBox oilFilterBox = new CheckBox(orderDetailActivity);
                oilFilterBox.setText(LocalizedStrings.localize("Yağ Filtresi Değişti", "Oil Filter Changed"));
                oilFilterBox.setChecked(maintenanceChecklist.oilFilter);
                oilFilterBox.setTextSize(13.5f);
                CheckBox airFilterBox = new CheckBox(orderDetailActivity);
                airFilterBox.setText(LocalizedStrings.localize("Hava Filtresi Değişti", "Air Filter Changed"));
                airFilterBox.setChecked(maintenanceChecklist.airFilter);
                airFilterBox.setTextSize(13.5f);
                CheckBox cabinFilterBox = new CheckBox(orderDetailActivity);
                cabinFilterBox.setText(LocalizedStrings.localize("Polen / Klima Filtresi Değişti", "Cabin Filter Changed"));
                cabinFilterBox.setChecked(maintenanceChecklist.cabinFilter);
                cabinFilterBox.setTextSize(13.5f);
                CheckBox fuelFilterBox = new CheckBox(orderDetailActivity);
                fuelFilterBox.setText(LocalizedStrings.localize("Yakıt Filtresi Değişti", "Fuel Filter Changed"));
                fuelFilterBox.setChecked(maintenanceChecklist.fuelFilter);
                fuelFilterBox.setTextSize(13.5f);
                CheckBox brakeFluidBox = new CheckBox(orderDetailActivity);
                brakeFluidBox.setText(LocalizedStrings.localize("Fren Hidroliği Kontrol Edildi / İyi", "Brake Fluid Checked / OK"));
                brakeFluidBox.setChecked(maintenanceChecklist.brakeFluidOk);
                brakeFluidBox.setTextSize(13.5f);
                CheckBox coolantBox = new CheckBox(orderDetailActivity);
                coolantBox.setText(LocalizedStrings.localize("Antifriz / Soğutma Sıvısı İyi", "Coolant Checked / OK"));
                coolantBox.setChecked(maintenanceChecklist.coolantOk);
                coolantBox.setTextSize(13.5f);
                EditText notesInput = new EditText(orderDetailActivity);
                notesInput.setHint(LocalizedStrings.localize("Ek Bakım Notu", "Additional Notes"));
                notesInput.setText(maintenanceChecklist.notes);
                notesInput.setTextSize(14.0f);
                form.addView(oilChangedBox);
                form.addView(oilBrandInput);
                form.addView(litersInput);
                form.addView(oilFilterBox);
                form.addView(airFilterBox);
                form.addView(cabinFilterBox);
                form.addView(fuelFilterBox);
                form.addView(brakeFluidBox);
                form.addView(coolantBox);
                form.addView(notesInput);
                ScrollView scrollView = new ScrollView(orderDetailActivity);
                scrollView.addView(form);
                if (orderDetailActivity.isFinishing() || orderDetailActivity.isDestroyed()) {
                    return;
                }
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(orderDetailActivity);
                    alertDialogBuilder.setTitle("🛢️ ".concat(LocalizedStrings.localize("Dijital Yağ ve Bakım Kartı", "Digital Oil Card")));
                    alertDialogBuilder.setView(scrollView);
                    // The same view instances go to both listeners. Each reads the current values
                    // when its button is tapped, so the shared text reflects unsaved edits.
                    alertDialogBuilder.setPositiveButton(LocalizedStrings.localize("Kaydet", "Save"),
                            new OrderItemSubmitListener(litersInput, oilChangedBox, oilBrandInput, oilFilterBox, airFilterBox, cabinFilterBox, fuelFilterBox, brakeFluidBox, coolantBox, notesInput, serviceDatabase, serviceOrder, orderDetailActivity));
                    String shareLabel = "📲 ".concat(LocalizedStrings.localize("WhatsApp Gönder", "Send WhatsApp"));
                    OilCardShareListener shareListener = new OilCardShareListener(litersInput, oilChangedBox, oilBrandInput, oilFilterBox, airFilterBox, cabinFilterBox, fuelFilterBox, brakeFluidBox, coolantBox, notesInput, receipt, orderDetailActivity);
                    alertDialogBuilder.setNeutralButton(shareLabel, shareListener);
                    alertDialogBuilder.setNegativeButton(LocalizedStrings.localize("Kapat", "Close"), null);
                    alertDialogBuilder.show();
                } catch (Exception ignored) {
                }
                return;
            }
            // Changes the order status. A TESLIM_EDILDI order is offered a reopen instead, through
            // OrderActionTask mode 3. For any other status, the allowed targets come from
            // ServiceStatusTransitions.transitions and are shown as localized choices handled by
            // ActionHandler2.
            case 8: {
                ServiceOrder serviceOrder = orderDetailActivity.order;
                if (serviceOrder == null) {
                    return;
                }
                String status = serviceOrder.status;
                if (status.equals("TESLIM_EDILDI")) {
                    ServiceReports.showConfirmDialog(orderDetailActivity, LocalizedStrings.localize("Yeniden Aç", "Reopen Order"),
                            LocalizedStrings.localize("Teslim edilmiş iş emrini yeniden açmak istiyor musunuz?", "Reopen delivered order?"),
                            LocalizedStrings.localize("Yeniden Aç", "Reopen"), null, new OrderActionTask(orderDetailActivity, 3), 48);
                    return;
                }
                Collection transitions = (Set) ((Map) ServiceStatusTransitions.transitions).get(status);
                // A status with no entry in the transition map uses CollectionsKt.emptyList(); an empty collection
                // shows the info dialog instead of a choice.
                if (transitions == null) {
                    transitions = CollectionsKt.emptyList();
                }
                if (transitions.isEmpty()) {
                    String title = LocalizedStrings.localize("Bilgi", "Info");
                    String message = LocalizedStrings.localize("Bu durumdan başka bir duruma geçiş yapılamaz.", "No further status transitions allowed.");
                    if (orderDetailActivity.isFinishing() || orderDetailActivity.isDestroyed()) {
                        return;
                    }
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(orderDetailActivity);
                    alertDialogBuilder.setTitle(title);
                    alertDialogBuilder.setMessage(message);
                    Dialog dialog = AppUtils.createDialog("Tamam", "OK", alertDialogBuilder, null);
                    dialog.setOnKeyListener(LocalizedStrings.helper);
                    try {
                        dialog.show();
                    } catch (Exception ignored) {
                    }
                    return;
                }
                kotlin.Pair[] labels = new kotlin.Pair[7];
                String pending = LocalizedStrings.localize("Bekliyor", "Pending");
                labels[0] = new kotlin.Pair("BEKLIYOR", pending);
                String diagnosis = LocalizedStrings.localize("Arıza Tespitte", "In Diagnosis");
                labels[1] = new kotlin.Pair("ARIZA_TESPITTE", diagnosis);
                String awaitingApproval = LocalizedStrings.localize("Müşteri Onayı Bekliyor", "Awaiting Approval");
                labels[2] = new kotlin.Pair("ONAY_BEKLIYOR", awaitingApproval);
                String inRepair = LocalizedStrings.localize("Lifte / Tamirde", "In Repair");
                labels[3] = new kotlin.Pair("LIFTE_TAMIRDE", inRepair);
                String awaitingParts = LocalizedStrings.localize("Parça Bekliyor", "Awaiting Parts");
                labels[4] = new kotlin.Pair("PARCA_BEKLIYOR", awaitingParts);
                String ready = LocalizedStrings.localize("Teslime Hazır", "Ready");
                labels[5] = new kotlin.Pair("HAZIR", ready);
                String cancel = LocalizedStrings.localize("İptal Et", "Cancel Order");
                labels[6] = new kotlin.Pair("IPTAL", cancel);
                // Maps the seven known status codes to display labels. It is used only to label
                // the targets allowed for the current status.
                Map labelMap = MapsKt.mapOf(labels);
                ArrayList choices = new ArrayList(CollectionsKt.collectionSizeOrDefault(transitions, 10));
                // Choices follow the iteration order of the transition set. A target without an
                // entry in labelMap falls back to its raw code as the label.
                for (String target : (Collection<String>) transitions) {
                    String label = (String) labelMap.get(target);
                    if (label == null) {
                        label = target;
                    }
                    choices.add(new kotlin.Pair(target, label));
                }
                // Labels are built in the same order as the pairs, so ActionHandler2 can map
                // the chosen index back to its target status.
                ArrayList choiceLabels = new ArrayList(CollectionsKt.collectionSizeOrDefault(choices, 10));
                int size = choices.size();
                int index = 0;
                while (index < size) {
                    Object pair = choices.get(index);
                    index++;
                    choiceLabels.add((String) ((kotlin.Pair) pair).getSecond());
                }
                ServiceReports.showChoiceDialog(orderDetailActivity, LocalizedStrings.localize("Durum Değiştir", "Change Status"), choiceLabels,
                        new ActionHandler2(choices, 2, orderDetailActivity));
                return;
            }
            case 9:
                sendThermalReceipt(view);
                return;
            // Shares a customer inspection card. The parsed checklist, a title (the company name,
            // or a fixed default when empty) and the vehicle's brand and model go to
            // InspectionCardShareAction with two choices: WhatsApp first, PDF second.
            case 10: {
                ServiceOrder serviceOrder = orderDetailActivity.order;
                if (serviceOrder == null) {
                    return;
                }
                Vehicle vehicle = orderDetailActivity.vehicle;
                if (vehicle == null) {
                    return;
                }
                InspectionReport parseChecklist = ServiceReports.parseChecklist(serviceOrder.maintenanceChecklistJson, vehicle.category);
                String companyName = "";
                String string = orderDetailActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("isletme", "");
                if (string != null) {
                    companyName = string;
                }
                String title = companyName.length() == 0 ? "Servis & Oto Tamir Kolay" : companyName;
                String brandModel = StringsKt.trim(vehicle.brand + " " + vehicle.model).toString();
                List options = CollectionsKt.listOf(new String[]{"💬 ".concat(LocalizedStrings.localize("WhatsApp ile Paylaş", "Share via WhatsApp")),
                        "📄 ".concat(LocalizedStrings.localize("PDF Olarak Paylaş", "Share as PDF"))});
                ServiceReports.showChoiceDialog(orderDetailActivity, LocalizedStrings.localize("Müşteri Bilgilendirme Kartı", "Customer Inspection Card"),
                        options, new InspectionCardShareAction(title, vehicle, brandModel, serviceOrder, parseChecklist, orderDetailActivity));
                return;
            }
            // Collects the delivery signature under media type MUSTERI_IMZA_TESLIM. This is the
            // type buildAndOpenPdf looks for first when placing a signature on the work order.
            case 11: {
                ServiceOrder serviceOrder = orderDetailActivity.order;
                if (serviceOrder == null) {
                    return;
                }
                LocalizedStrings.showSignatureDialog(orderDetailActivity, LocalizedStrings.localize("Müşteri Teslimat İmzası", "Customer Delivery Signature"),
                        "MUSTERI_IMZA_TESLIM", serviceOrder.orderNo, new OrderDetailCallback(orderDetailActivity, serviceOrder, 0));
                return;
            }
            // Opens the vehicle history screen, passing the plate or serial as extra_plate. It
            // needs only the vehicle, not the order.
            case 12: {
                Vehicle vehicle = orderDetailActivity.vehicle;
                if (vehicle == null) {
                    return;
                }
                Intent intent = new Intent(orderDetailActivity, VehicleHistoryActivity.class);
                intent.putExtra("extra_plate", vehicle.plateOrSerial);
                orderDetailActivity.startActivity(intent);
                return;
            }
            case 13:
                editInspectionChecklist(view);
                return;
            case 14: {
                ServiceOrder serviceOrder = orderDetailActivity.order;
                if (serviceOrder == null) {
                    return;
                }
                Vehicle vehicle = orderDetailActivity.vehicle;
                // When the vehicle is null, OTOMOBIL is used as the category for both the part
                // list and the report dialog.
                List damageAreas = DamageReportUtils.getPartsForVehicle(vehicle != null ? vehicle.category : "OTOMOBIL");
                LocalizedStrings.showReportDialog(orderDetailActivity, new BodyDamageReport(damageAreas), vehicle != null ? vehicle.category : "OTOMOBIL",
                        new OrderDetailCallback(orderDetailActivity, serviceOrder, 2));
                return;
            }
            case 15:
                sharePriceQuote(view);
                return;
            case 16:
                markInRepair(view);
                return;
            case 17:
                notifyCarReady(view);
                return;
            case 18:
                addPartToOrder(view);
                return;
            case 19:
                showMaintenancePackages(view);
                return;
            case 20:
                orderDetailActivity.finish();
                return;
            // Asks for a labor cost amount, for orders not in TESLIM_EDILDI status. The single
            // InputField and the entered value are handled by OrderDetailCallback mode 1.
            case 21: {
                ServiceOrder serviceOrder = orderDetailActivity.order;
                if (serviceOrder == null || serviceOrder.status.equals("TESLIM_EDILDI")) {
                    return;
                }
                String title = LocalizedStrings.localize("İşçilik Ücreti", "Labor Cost");
                String hint = LocalizedStrings.localize("Tutar (TL)", "Amount");
                ServiceReports.showInputDialog(orderDetailActivity, title, CollectionsKt.listOf(new InputField(8194, 28, hint, null)), LocalizedStrings.localize("Ekle", "Add"), null, null,
                        new OrderDetailCallback(orderDetailActivity, serviceOrder, 1), 240);
                return;
            }
            // Covers every actionId outside 0 to 21. It builds a WhatsApp parts-order form for a
            // supplier, with vehicle details, checkboxes for the order's items, a free-text note
            // and a hold option. A null vehicle is allowed and shows dashes and empty text.
            default: {
                ServiceOrder serviceOrder = orderDetailActivity.order;
                if (serviceOrder == null || serviceOrder.status.equals("TESLIM_EDILDI")) {
                    return;
                }
                Vehicle vehicle = orderDetailActivity.vehicle;
                AppDatabase serviceDatabase = AppDatabase.Companion.getDatabaseHelper(orderDetailActivity);
                List listSuppliers = serviceDatabase.listSuppliers();
                kotlin.jvm.internal.Ref.ObjectRef supplierId = new kotlin.jvm.internal.Ref.ObjectRef();
                // The supplier id and phone are preset from the first supplier. With no suppliers,
                // the id stays null and the phone is an empty string, unlike the name holder in
                // addPartToOrder, which stays null.
                Supplier supplier = (Supplier) CollectionsKt.firstOrNull(listSuppliers);
                supplierId.element = supplier != null ? Long.valueOf(supplier.id) : null;
                kotlin.jvm.internal.Ref.ObjectRef supplierPhone = new kotlin.jvm.internal.Ref.ObjectRef();
                Supplier supplier2 = (Supplier) CollectionsKt.firstOrNull(listSuppliers);
                supplierPhone.element = supplier2 != null ? supplier2.phone : "";
                LinearLayout form = new LinearLayout(orderDetailActivity);
                form.setOrientation(LinearLayout.VERTICAL);
                form.setPadding(UiHelper.dp(orderDetailActivity, 16), UiHelper.dp(orderDetailActivity, 12), UiHelper.dp(orderDetailActivity, 16), UiHelper.dp(orderDetailActivity, 12));
                TextView vehicleInfo = new TextView(orderDetailActivity);
                // The model year is appended only when positive, for example " (2015)". A null
                // vehicle or a year of 0 adds nothing.
                String modelYear = (vehicle != null ? vehicle.modelYear : 0) > 0
                        ? " (" + String.valueOf(vehicle != null ? Integer.valueOf(vehicle.modelYear) : null) + ")" : "";
                String chassisNo = "-";
                String plateOrSerial = vehicle != null ? vehicle.plateOrSerial : "-";
                String brand = vehicle != null ? vehicle.brand : "";
                String model = "";
                if (vehicle != null) {
                    model = vehicle.model;
                }
                // An empty chassis number, or a null vehicle, shows a dash after the VIN label.
                if (vehicle != null) {
                    String vehicleChassisNo = vehicle.chassisNo;
                    if (vehicleChassisNo.length() != 0) {
                        chassisNo = vehicleChassisNo;
                    }
                }
                vehicleInfo.setText(AppUtils.builder("🚗 ", plateOrSerial, " · ", brand, " ").append(model).append(modelYear)
                        .append("\nŞasi No (VIN): ").append(chassisNo).toString());
                vehicleInfo.setTextSize(12.5f);
                Typeface typeface = Typeface.DEFAULT_BOLD;
                vehicleInfo.setTypeface(typeface);
                int darkColor = UiHelper.darkColor;
                vehicleInfo.setTextColor(darkColor);
                vehicleInfo.setBackgroundColor(Color.rgb(241, 245, 249));
                vehicleInfo.setPadding(UiHelper.dp(orderDetailActivity, 10), UiHelper.dp(orderDetailActivity, 8), UiHelper.dp(orderDetailActivity, 10), UiHelper.dp(orderDetailActivity, 8));
                form.addView(vehicleInfo);
                Button supplierButton = new Button(orderDetailActivity);
                Supplier supplier3 = (Supplier) CollectionsKt.firstOrNull(listSuppliers);
                supplierButton.setText("🏪 ".concat(supplier3 != null ? supplier3.name
                        : LocalizedStrings.localize("Parçacı Seç / Ekle", "Select Supplier")));
                supplierButton.setTextSize(13.0f);
                supplierButton.setBackgroundColor(Color.rgb(226, 232, 240));
                supplierButton.setTextColor(darkColor);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, UiHelper.dp(orderDetailActivity, 44));
                layoutParams.topMargin = UiHelper.dp(orderDetailActivity, 8);
                layoutParams.bottomMargin = UiHelper.dp(orderDetailActivity, 8);
                supplierButton.setLayoutParams(layoutParams);
                // Mode 1 passes the phone holder in the slot where addPartToOrder passes the
                // supplier name holder.
                supplierButton.setOnClickListener(new SupplierPickerListener(listSuppliers, orderDetailActivity, supplierId, supplierPhone, supplierButton, serviceDatabase, 1));
                form.addView(supplierButton);
                List listOrderItems = serviceDatabase.listServiceOrderItems(orderDetailActivity.orderId);
                ArrayList itemChecks = new ArrayList();
                // Item checkboxes appear only when the order has rows, each checked by default.
                // With no rows, neither the header nor any checkbox is added, and itemChecks stays
                // empty.
                if (!listOrderItems.isEmpty()) {
                    TextView itemsHeader = new TextView(orderDetailActivity);
                    itemsHeader.setText(LocalizedStrings.localize("İş Emrindeki Parçalar (Siparişe Dahil Et):", "Items to include:"));
                    itemsHeader.setTextSize(12.0f);
                    itemsHeader.setTypeface(typeface);
                    itemsHeader.setTextColor(Color.rgb(100, 116, 139));
                    itemsHeader.setPadding(0, UiHelper.dp(orderDetailActivity, 4), 0, UiHelper.dp(orderDetailActivity, 2));
                    form.addView(itemsHeader);
                    ListIterator iterator = listOrderItems.listIterator(0);
                    while (iterator.hasNext()) {
                        ServiceOrderItem serviceOrderItem = (ServiceOrderItem) iterator.next();
                        StringBuilder sb = new StringBuilder();
                        String itemName = serviceOrderItem.itemName;
                        String partBrandOrOem = serviceOrderItem.partBrandOrOem;
                        sb.append(itemName);
                        if (partBrandOrOem.length() > 0) {
                            sb.append(" [" + partBrandOrOem + "]");
                        }
                        // Builds labels such as "Yağ Filtresi [Bosch] - 1.0 Adet". The quantity is
                        // rounded to three decimals with a dot.
                        String label = sb.append(" - " + Math.round(serviceOrderItem.quantity * 1000.0) / 1000.0 + " Adet").toString();
                        CheckBox itemBox = new CheckBox(orderDetailActivity);
                        itemBox.setText(label);
                        itemBox.setTextSize(12.5f);
                        itemBox.setChecked(true);
                        itemBox.setTextColor(UiHelper.darkColor);
                        // Pairs each box with its label text, so PartsOrderClickListener can
                        // include exactly the checked items' labels.
                        itemChecks.add(new kotlin.Pair(itemBox, label));
                        form.addView(itemBox);
                    }
                }
                EditText notesInput = orderDetailActivity.createInputField(1,
                        LocalizedStrings.localize("İstenen Diğer Parçalar veya Not (Örn: Sağ Salıncak)", "Additional parts or notes"));
                LinearLayout notesRow = new LinearLayout(orderDetailActivity);
                notesRow.setOrientation(LinearLayout.HORIZONTAL);
                notesRow.setGravity(Gravity.CENTER_VERTICAL);
                notesRow.setPadding(0, UiHelper.dp(orderDetailActivity, 4), 0, 0);
                notesInput.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                View voiceButton = ServiceReports.createVoiceButton(orderDetailActivity, new VoiceInputListener(orderDetailActivity, notesInput, 3));
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.leftMargin = UiHelper.dp(orderDetailActivity, 6);
                voiceButton.setLayoutParams(layoutParams2);
                notesRow.addView(notesInput);
                notesRow.addView(voiceButton);
                form.addView(notesRow);
                CheckBox holdBox = new CheckBox(orderDetailActivity);
                holdBox.setText(LocalizedStrings.localize("⏳ Parça gelene kadar beklemeye al (Parça Bekleyenler Havuzu)", "Hold in Awaiting Parts pool"));
                holdBox.setTextSize(12.5f);
                holdBox.setChecked(true);
                holdBox.setTextColor(Color.rgb(180, 83, 9));
                holdBox.setPadding(0, UiHelper.dp(orderDetailActivity, 6), 0, UiHelper.dp(orderDetailActivity, 6));
                form.addView(holdBox);
                if (orderDetailActivity.isFinishing() || orderDetailActivity.isDestroyed()) {
                    return;
                }
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(orderDetailActivity);
                    alertDialogBuilder.setTitle(LocalizedStrings.localize("Parçacıya Sipariş Gönder (WhatsApp)", "Order via WhatsApp"));
                    alertDialogBuilder.setView(form);
                    // Send passes the checked items, the note, the phone holder, the hold box, the
                    // order and the database to PartsOrderClickListener.
                    alertDialogBuilder.setPositiveButton(LocalizedStrings.localize("📲 WhatsApp ile Gönder", "Send via WhatsApp"),
                            new PartsOrderClickListener(itemChecks, notesInput, orderDetailActivity, supplierPhone, holdBox, serviceOrder, serviceDatabase));
                    alertDialogBuilder.setNegativeButton(LocalizedStrings.localize("Vazgeç", "Cancel"), null);
                    alertDialogBuilder.show();
                } catch (Exception ignored) {
                }
                return;
            }
        }
    }
}
