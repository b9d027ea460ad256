/*
 * Shares a vehicle inspection card for one service order, taking the dialog choice as a number.
 * Choice 0 sends the text from ServiceReports.buildInspectionMessage through a view intent, and
 * any other value draws a one-page PDF in the cache and hands it to ServiceReports.sharePdf. The
 * constructor captures the shop name, vehicle, brand text, order, report and activity, and invoke
 * only reads them. If drawing or writing the PDF throws, the same text message is written to a
 * .txt file, which is shared in its place.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;

import com.bradetor.tamirkolay.OrderDetailActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class InspectionCardShareAction implements Function1 {
            public final String shopName;
            public final Vehicle vehicle;
            public final String brandModel;
            public final ServiceOrder serviceRecord;
            public final InspectionReport checklist;
            public final OrderDetailActivity activity;

            public InspectionCardShareAction(String shopName, Vehicle vehicle, String brandModel, ServiceOrder serviceRecord, InspectionReport checklist, OrderDetailActivity activity) {
                this.shopName = shopName;
                this.vehicle = vehicle;
                this.brandModel = brandModel;
                this.serviceRecord = serviceRecord;
                this.checklist = checklist;
                this.activity = activity;
            }

            @Override
            public Object invoke(java.lang.Object obj) {
                OrderDetailActivity targetActivity;

                // The Number comes from the choice dialog and is compared only against 0, so every
                // other index takes the PDF branch.
                int choice = ((Number) obj).intValue();
                String shopName = this.shopName;
                Vehicle vehicle = this.vehicle;
                String brandModel = this.brandModel;
                ServiceOrder serviceOrder = this.serviceRecord;
                InspectionReport inspectionReport = this.checklist;
                OrderDetailActivity hostActivity = activity;
                if (choice == 0) {
                    String buildInspectionMessage = ServiceReports.buildInspectionMessage(shopName, vehicle.plateOrSerial, brandModel, serviceOrder.currentKm, serviceOrder.nextKm, serviceOrder.nextDate, inspectionReport);
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // The message is percent-encoded as a query value, so spaces, line breaks
                        // and non-ASCII letters survive in the URL.
                        intent.setData(Uri.parse("https://api.whatsapp.com/send?text=" + Uri.encode(buildInspectionMessage)));
                        hostActivity.startActivity(intent);
                    } catch (Exception ignored) {
                        // If no activity handles the view intent, startActivity throws and the
                        // same text goes to a plain-text SEND chooser instead; a failure there is
                        // dropped without notice.
                        Intent chooserIntent = new Intent("android.intent.action.SEND");
                        chooserIntent.setType("text/plain");
                        chooserIntent.putExtra("android.intent.extra.TEXT", buildInspectionMessage);
                        try {
                            hostActivity.startActivity(Intent.createChooser(chooserIntent, LocalizedStrings.localize("Bilgilendirme Kartını Paylaş", "Share Card")));
                        } catch (Exception ignoredAgain) {
                        }
                    }
                } else {
                    String plate = vehicle.plateOrSerial;
                    int currentKm = serviceOrder.currentKm;
                    int nextKm = serviceOrder.nextKm;
                    long nextDate = serviceOrder.nextDate;
                    // Throws on a null brandModel only in this branch and before the try, so that
                    // error leaves invoke rather than reaching the text fallback.
                    Intrinsics.checkNotNullParameter(brandModel, "brandModel");
                    String nextServiceNotes = inspectionReport.nextServiceNotes;
                    // Files go under a belgeler folder in the app cache; mkdirs returns false when
                    // the folder already exists, and that result is ignored.
                    File file = new File(hostActivity.getCacheDir(), "belgeler");
                    file.mkdirs();
                    String normalizedPlate = VehicleIdentifiers.normalizePlate(plate);
                    // A plate that normalizes to empty gives kontrol_karti_KONTROL_<millis>.pdf;
                    // the millisecond stamp keeps repeated shares from reusing a name.
                    String safeFilePart = normalizedPlate.length() == 0 ? "KONTROL" : normalizedPlate;
                    File pdfFile = new File(file, "kontrol_karti_" + safeFilePart + "_" + System.currentTimeMillis() + ".pdf");
                    // Set before the try so sharePdf gets the activity on both the PDF path and
                    // the text path.
                    targetActivity = hostActivity;
                    try {
                        PdfDocument pdfDocument = new PdfDocument();
                        // 595 by 842 points is A4 at 72 points per inch; every coordinate below is
                        // in these points, with content between x 40 and 555.
                        PdfDocument.Page startPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(595, 842, 1).create());
                        Canvas canvas = startPage.getCanvas();
                        Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        titlePaint.setTextSize(15.0f);
                        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
                        titlePaint.setColor(Color.rgb(15, 23, 42));
                        Paint smallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        smallPaint.setTextSize(10.0f);
                        smallPaint.setColor(Color.rgb(71, 85, 105));
                        Paint boldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        boldPaint.setTextSize(10.0f);
                        boldPaint.setTypeface(Typeface.DEFAULT_BOLD);
                        boldPaint.setColor(Color.rgb(15, 23, 42));
                        Paint rowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        rowPaint.setTextSize(9.5f);
                        rowPaint.setColor(Color.rgb(30, 41, 59));
                        Paint linePaint = new Paint();
                        linePaint.setColor(Color.rgb(226, 232, 240));
                        linePaint.setStrokeWidth(1.0f);
                        float leftX = 40.0f;
                        // Without a shop name, use the saved business name or a default title
                        String title;
                        if (StringsKt.isBlank(shopName)) {
                            // Reads the business name that SettingsPreferenceHandler kind 3 stores
                            // trimmed under isletme in the ayarlar preferences; a missing or empty
                            // value falls back to the fixed title.
                            title = hostActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("isletme", "");
                            if (title == null) {
                                title = "";
                            }
                            if (title.length() == 0) {
                                title = "Servis & Oto Tamir Kolay";
                            }
                        } else {
                            title = shopName;
                        }
                        canvas.drawText(title, 40.0f, 50.0f, titlePaint);
                        // The timestamp starts at x 435 on the same baseline as the title.
                        canvas.drawText("Tarih: " + new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date()), 435.0f, 50.0f, smallPaint);
                        canvas.drawText("ARAÇ KONTROL VE BİLGİLENDİRME KARTI", 40.0f, 68.0f, boldPaint);
                        canvas.drawLine(40.0f, 82.0f, 555.0f, 82.0f, linePaint);
                        // The trim removes the trailing space left when brandModel is blank, so
                        // the line ends at the plate with no empty parentheses.
                        canvas.drawText(StringsKt.trim("Araç: " + plate + " " + (StringsKt.isBlank(brandModel) ? "" : "(" + brandModel + ")")).toString(), 40.0f, 100.0f, boldPaint);
                        // A zero or negative km is treated as unknown and not printed.
                        if (currentKm > 0) {
                            canvas.drawText("İşlem KM: " + currentKm + " km", 415.0f, 100.0f, boldPaint);
                        }
                        canvas.drawLine(40.0f, 118.0f, 555.0f, 118.0f, linePaint);
                        // The four counts come from the report's own count methods, not from the
                        // rows drawn below, so they also cover items past the row limit.
                        canvas.drawText("Kontrol Özeti: " + inspectionReport.countSuitable() + " Uygun | " + inspectionReport.countChanged() + " Değiştirildi | " + inspectionReport.countFollowUp() + " Takip | " + inspectionReport.countEmergencyChanges() + " Acil Değişim", leftX, 134.0f, boldPaint);
                        canvas.drawText("Kontrol Kalemi", leftX, 152.0f, boldPaint);
                        canvas.drawText("Durum", 270.0f, 152.0f, boldPaint);
                        canvas.drawText("Ölçüm / Değer & Not", 370.0f, 152.0f, boldPaint);
                        canvas.drawLine(leftX, 160.0f, 555.0f, 160.0f, linePaint);
                        // Rows start 14 points under the column header rule and advance 16 points
                        // each.
                        float y = 174.0f;
                        for (InspectionItem inspectionItem : inspectionReport.items) {
                            // Titles are cut to 34 characters, and the value column to 28 below;
                            // this is a fixed character cap, not a measured text width.
                            canvas.drawText(StringsKt.take(inspectionItem.title, 34), 40.0f, y, rowPaint);
                            String status = inspectionItem.status;
                            String statusLabel = "UYGUN";
                            // The hash switch only narrows the candidates; each case still checks
                            // equals, so only the three exact codes change the label. Any other
                            // status, including an unknown one, prints UYGUN.
                            switch (status.hashCode()) {
                                case -1397180614:
                                    if (status.equals("ACIL_DEGISIM")) {
                                        statusLabel = "🚨 ACİL";
                                        break;
                                    }
                                    break;
                                case -1082474155:
                                    if (status.equals("DEGISTIRILDI")) {
                                        statusLabel = "✓ DEĞİŞTİ";
                                        break;
                                    }
                                    break;
                                case 79586597:
                                    if (status.equals("TAKIP")) {
                                        statusLabel = "🔍 TAKİP";
                                        break;
                                    }
                                    break;
                                default:
                            }
                            canvas.drawText(statusLabel, 270.0f, y, rowPaint);
                            // Join the non-blank value and note
                            Iterable fields = CollectionsKt.listOf(new String[]{inspectionItem.value, inspectionItem.note});
                            ArrayList filled = new ArrayList<>();
                            // Blank parts are dropped, so value 2.5 and note ok give 2.5 - ok, a
                            // lone note prints alone, and two blank parts leave the cell empty.
                            for (Object field : fields) {
                                if (!StringsKt.isBlank((String) field)) {
                                    filled.add(field);
                                }
                            }
                            // A limit of -1 means no element limit, so the ... marker is never
                            // added; only the 28-character take shortens the text.
                            canvas.drawText(StringsKt.take(CollectionsKt.joinToString(filled, " - ", "", "", -1, "...", null), 28), 370.0f, y, rowPaint);
                            y += 16.0f;
                            // Caps the table at 34 rows. The 34th row is drawn at y 702, y becomes
                            // 718 and the loop stops, so later lines stay above the footer rule at
                            // 784; further items are left out of the PDF.
                            if (y > 712.0f) {
                                break;
                            }
                        }
                        // With the row cap, the note lands at most at y 740 and the next-service
                        // line at 756, both above the footer.
                        if (!StringsKt.isBlank(nextServiceNotes)) {
                            float separatorY = y + 8.0f;
                            canvas.drawLine(40.0f, separatorY, 555.0f, separatorY, linePaint);
                            y = separatorY + 14.0f;
                            canvas.drawText("Sonraki Servis Notu: " + StringsKt.take(nextServiceNotes, 65), 40.0f, y, smallPaint);
                        }
                        // Printed when either target is set, with a dash for the missing one. For
                        // example, nextKm 15000 and nextDate 0 give 15000 km veya -. Without a
                        // note, the line sits 16 points under the last row.
                        if (nextKm > 0 || nextDate > 0) {
                            float nextServiceY = y + 16.0f;
                            canvas.drawText("BİR SONRAKİ BAKIM: " + (nextKm > 0 ? nextKm + " km" : "-") + " veya " + (nextDate > 0 ? new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(nextDate)) : "-"), 40.0f, nextServiceY, boldPaint);
                        }
                        canvas.drawLine(40.0f, 784.0f, 555.0f, 784.0f, linePaint);
                        canvas.drawText("Bu belge mali fiş ya da fatura değildir.", 40.0f, 796.0f, smallPaint);
                        canvas.drawText("Kontrol sonuçları bilgi amaçlıdır; güvenlik garantisi değildir.", 40.0f, 808.0f, smallPaint);
                        // writeTo fails while a page is still open, so the page is finished first.
                        pdfDocument.finishPage(startPage);
                        FileOutputStream fileOutputStream = new FileOutputStream(pdfFile);
                        // Kotlin's use pattern written out: on a write error, closeFinally closes
                        // the stream while keeping the original error. That error is rethrown to
                        // the outer catch, which then writes the text fallback.
                        try {
                            pdfDocument.writeTo(fileOutputStream);
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } catch (Throwable rethrown) {
                                CloseableKt.closeFinally(fileOutputStream, error);
                                throw rethrown;
                            }
                        }
                        // Reached only when writeTo succeeds; the stream is closed before the
                        // document.
                        fileOutputStream.close();
                        pdfDocument.close();
                    } catch (Throwable ignored) {
                        // Fall back to a plain-text card when the PDF cannot be written, in a .txt
                        // file so that it is not shared as a PDF
                        pdfFile = new File(file, pdfFile.getName().replace(".pdf", ".txt"));
                        // An error while writing this text file is not caught here and leaves
                        // invoke before anything is shared.
                        FilesKt.writeText(pdfFile, ServiceReports.buildInspectionMessage(shopName, plate, brandModel, currentKm, nextKm, nextDate, inspectionReport), Charsets.UTF_8);
                    }
                    // Shares whichever file was produced, the PDF or the .txt fallback.
                    ServiceReports.sharePdf(targetActivity, pdfFile);
                }
                return Unit.INSTANCE;
            }
}
