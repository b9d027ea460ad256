/*
 * Checks what the order screen produces for customers: PDF shares, WhatsApp message texts, the oil
 * card, the bytes sent to a Bluetooth receipt printer, and the missing-printer and
 * missing-WhatsApp fallbacks. setUp saves one order through the check-in screen. It then adds two
 * items and rewrites the header directly through AppDatabase, so every test starts from the same
 * stored totals. The business name and phone come from the ayarlar preferences and head the
 * messages. The shared step helpers consume the next started intent, so each button tap is paired
 * with exactly one read.
 */
package com.bradetor.tamirkolay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bradetor.tamirkolay.ScreenTestSupport.*;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.BluetoothHelper;
import app.ui.LocalizedStrings;
import app.ui.ServiceOrder;
import data.AppDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

// Belgeler, mesajlar ve fiş yazıcısı (documents, messages and the receipt printer).
// Each test opens the order screen on an order saved through the check-in screen, with a supplier
// part, a part the customer brought (shown at 0), labour and a discount: 1.040 + 500 − 40 = 1.500,00 ₺.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentsTest {

    /**
     * The address both bonded in the Bluetooth shadow and stored as the chosen printer in the
     * receipt test.
     */
    private static final String PRINTER = "00:11:22:33:44:55";

    private Application app;
    private AppDatabase db;
    /**
     * The saved order that each test opens; it is read from the intent the check-in screen
     * started.
     */
    private long orderId;
    private String orderNo;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LocalizedStrings.englishMode = false;
        resetDatabase();
        LocalizedStrings.saveSectorCode(app, "OTO");
        // commit() writes synchronously, so the name and phone are in place before any screen
        // reads them.
        app.getSharedPreferences("ayarlar", 0).edit().putString("isletme", "Usta Oto").putString("isletme_tel", "0212 555 66 77").commit();

        // The check-in screen saves the order (the licence gate refuses here, so its form is built as after a passed gate).
        VehicleCheckInActivity checkIn = checkInBehindTheGate();
        checkIn.edPlate.setText("34ABC123");
        checkIn.edBrand.setText("Renault");
        checkIn.edModel.setText("Clio");
        checkIn.edKm.setText("85000");
        checkIn.edCustName.setText("Ali Veli");
        // The spaced local number ends up in the WhatsApp links as 905321112233: the spaces are
        // removed and the leading 0 is replaced by 90.
        checkIn.edCustPhone.setText("0532 111 22 33");
        clickStarting(checkIn.getWindow().getDecorView(), "✓ KAYDET VE İŞ EMRİ AÇ");
        orderId = shadowOf(checkIn).getNextStartedActivity().getLongExtra("extra_order_id", -1);

        db = AppDatabase.Companion.getDatabaseHelper(app);
        // Money values are in hundredths, as the messages show: 104000 prints as 1.040,00 ₺. The
        // supplier part counts toward the total.
        AppDatabase.addServiceOrderItem(db, orderId, "PARCA", "PARCACIDAN", "Ön Fren Balatası", 1, 80000, 104000, null, null, null, "Bosch", false, 0);
        // A part the customer brought is listed with quantity 4 but adds nothing to the total,
        // whatever its stored price.
        AppDatabase.addServiceOrderItem(db, orderId, "PARCA", "MUSTERI_GETIRDI", "Motor Yağı", 4, 30000, 50000, null, null, null, "", false, 0);
        ServiceOrder o = db.findServiceOrder(orderId);
        // The order number feeds file names and message headers, so it is read back instead of
        // assumed.
        orderNo = o.orderNo;
        // The loaded values are reused for every field except the next service km 95000, the next
        // date 0, the diagnosis, the deferred note, labour 50000, discount 4000 and 30 warranty
        // days.
        AppDatabase.updateServiceOrderHeader(db, orderId, o.customerId, o.currentKm, 95000, 0L, o.fuelLevel, o.accessoriesAndValuables,
                o.complaint, "Ön balatalar bitmiş", "", o.maintenanceChecklistJson, 50000, 4000, 30);
    }

    @After
    public void tearDown() {
        resetDatabase();
    }

    @Test
    public void theWorkOrderPdfHasOnePageAndIsSharedAsPdf() throws Exception {
        OrderDetailActivity a = openOrder(app, orderId);
        clickStarting(a.getWindow().getDecorView(), "📄 PDF İş Emri");

        // The PDF is offered through a chooser that wraps ACTION_SEND.
        Intent send = sharedIntent(a);
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI from the app's file-provider authority, with the read grant the receiving
        // app needs.
        assertEquals("content", uri.getScheme());
        assertEquals("com.bradetor.tamirkolay.files", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File pdf = new File(new File(a.getCacheDir(), "belgeler"), orderNo + "_is_emri.pdf");
        // The URI path mirrors cacheDir/belgeler/<orderNo>_is_emri.pdf; substring(1) drops the
        // leading slash.
        assertEquals("cache/belgeler/" + pdf.getName(), uri.getPath().substring(1));
        byte[] bytes = Files.readAllBytes(pdf.toPath());
        // All the order's lines fit on a single page.
        assertEquals(1, pageCount(bytes));
        // Kept for a look at the page (pdftoppm) outside the test.
        Files.write(new File("target/docs_is_emri.pdf").toPath(), bytes);
    }

    @Test
    public void whatsAppMessagesCarryTheOrdersItemsAndTotals() {
        OrderDetailActivity a = openOrder(app, orderId);
        View screen = a.getWindow().getDecorView();

        // Each WhatsApp button starts one ACTION_VIEW, and whatsAppText consumes them in tap
        // order.
        clickStarting(screen, "💬 Servis Bilgisi (WhatsApp)");
        String info = whatsAppText(a, "https://wa.me/905321112233?text=");
        assertTrue(info, info.startsWith("*Usta Oto* — Servis Bilgilendirme\nİş Emri No: " + orderNo + "\nPlaka: 34ABC123 (Renault Clio)\n"));
        // Quantities print as decimals (x 1.0), the customer's part shows no price, and Kalan
        // equals the total because nothing has been paid.
        assertTrue(info, info.contains("• Ön Fren Balatası x 1.0: 1.040,00 ₺\n• Motor Yağı x 4.0: Müşteri Getirdi\n"
                + "• İşçilik: 500,00 ₺\n• İndirim: -40,00 ₺\n------------------------------\n*GENEL TOPLAM: 1.500,00 ₺*\nKalan: 1.500,00 ₺\n"));

        clickStarting(screen, "💰 Fiyat Teklifi (WhatsApp)");
        String quote = whatsAppText(a, "https://wa.me/905321112233?text=");
        assertTrue(quote, quote.startsWith("*Usta Oto* — Ön Onarım Fiyat Teklifi\n"));
        assertTrue(quote, quote.contains("Araç: 34ABC123 (Renault Clio)\n"));
        // The quote wording differs from the info message: the customer's part is shown as (0 ₺)
        // and labour as Atölye İşçiliği.
        assertTrue(quote, quote.contains("• Ön Fren Balatası x 1.0: 1.040,00 ₺\n• Motor Yağı x 4.0: Müşteri Getirdi (0 ₺)\n"
                + "• Atölye İşçiliği: 500,00 ₺\n• İndirim: -40,00 ₺\n------------------------------\n💰 *TOPLAM TAHMİNİ TUTAR: 1.500,00 ₺*\n"));
        assertTrue(quote, quote.contains("*ONAYLIYORUM*") && quote.contains("İletişim: 0212 555 66 77\n"));

        clickStarting(screen, "🚗 Aracınız Hazır (WhatsApp)");
        String ready = whatsAppText(a, "https://wa.me/905321112233?text=");
        assertTrue(ready, ready.startsWith("*Usta Oto* — Aracınız Hazır!"));
        assertTrue(ready, ready.contains("34ABC123 (Renault Clio) plakalı aracınızın"));
        assertTrue(ready, ready.contains("Toplam Tutar: 1.500,00 ₺\nKalan Bakiye: 1.500,00 ₺\n"));
    }

    @Test
    public void theOilCardIsSharedOnWhatsAppAsShownInTheDialog() {
        OrderDetailActivity a = openOrder(app, orderId);
        clickStarting(a.getWindow().getDecorView(), "🛢️ Yağ ve Bakım Kartı");
        AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
        View form = card.getWindow().getDecorView();
        clickStarting(form, "Motor Yağı Değişti");
        findHint(form, "Yağ Marka").setText("Castrol 5W-30");
        // The comma litre value is shown as 4.5 L in the message.
        findHint(form, "Litre").setText("4,5");
        clickStarting(form, "Yağ Filtresi Değişti");
        clickStarting(form, "Hava Filtresi Değişti");
        clickStarting(form, "Fren Hidroliği");
        // The neutral button shares the card. Its link has no phone number, unlike the order
        // messages.
        card.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();

        String text = whatsAppText(a, "https://api.whatsapp.com/send?text=");
        assertTrue(text, text.startsWith("*Usta Oto* — DİJİTAL YAĞ & BAKIM KARTI\nPlaka: 34ABC123 (Renault Clio)\nİşlem KM: 85000 km\n"));
        assertTrue(text, text.contains("• Castrol 5W-30 (4.5 L) DEĞİŞTİ\n• Değişen Filtreler: Yağ, Hava\n• Kontroller: Fren Hidroliği\n"));
        // The next km comes from the header set in setUp. A next date of 0 is shown as a dash.
        assertTrue(text, text.contains("*GELECEK BAKIM: 95000 km veya -*"));
    }

    @Test
    public void theChosenPrinterGetsTheReceiptIn32And48Columns() throws Exception {
        // Without the permission grant, an enabled adapter and the bonded device, the screen could
        // not reach the printer.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
        shadowOf(adapter).setBondedDevices(Set.of(printer));
        // The receipt goes only to the device stored under yazici_adres.
        app.getSharedPreferences("ayarlar", 0).edit().putString("yazici_adres", PRINTER).commit();
        OrderDetailActivity a = openOrder(app, orderId);

        // With no width preference the receipt uses 32 columns.
        String narrow = print(a, printer);
        assertTrue(narrow, narrow.contains(orderNo + "  *  "));
        assertTrue(narrow, narrow.contains("\n" + "=".repeat(32) + "\n"));
        assertTrue(narrow, narrow.contains("\nMotor Yagi (4.0) Musteri Getirdi\n"));
        // 13 characters of label, 8 spaces and 11 of amount fill exactly 32 columns. Turkish
        // letters are printed in ASCII form, as "Motor Yagi" shows.
        assertTrue(narrow, narrow.contains("\nGENEL TOPLAM:" + " ".repeat(8) + "1.500,00 TL\n"));

        // A width preference of 1 switches to 48 columns, which gives 24 padding spaces before the
        // same amount.
        app.getSharedPreferences("ayarlar", 0).edit().putInt("yazici_genislik", 1).commit();
        String wide = print(a, printer);
        assertTrue(wide, wide.contains("\n" + "=".repeat(48) + "\n") && !wide.contains("=".repeat(49)));
        assertTrue(wide, wide.contains("\nGENEL TOPLAM:" + " ".repeat(24) + "1.500,00 TL\n"));
    }

    @Test
    public void withoutAChosenPrinterTheErrorOffersSettings() {
        OrderDetailActivity a = openOrder(app, orderId);
        // No yazici_adres was stored in this test, so printing stops with the settings offer.
        clickStarting(a.getWindow().getDecorView(), "🖨 Termal Fiş Yazdır");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yazıcı Bağlantısı", shadowOf(error).getTitle().toString());
        assertEquals("Önce Ayarlar > Yazıcı'dan bir yazıcı seçin\n\nYazıcı ayarlarını açmak ister misiniz?", shadowOf(error).getMessage().toString());
        assertEquals("Ayarlar", error.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button leads to SettingsActivity.
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theInspectionCardCountsFollowTheSavedChecklist() throws Exception {
        ServiceOrder o = db.findServiceOrder(orderId);
        // There are five items: two UYGUN, one each of DEGISTIRILDI, TAKIP and ACIL_DEGISIM. These
        // are the counts expected in the summary.
        String checklist = "{\"version\":2,\"next_service_notes\":\"\",\"items\":["
                + "{\"key\":\"fren\",\"title\":\"Fren Balataları\",\"status\":\"DEGISTIRILDI\",\"value\":\"\",\"note\":\"\"},"
                + "{\"key\":\"lastik\",\"title\":\"Lastikler\",\"status\":\"TAKIP\",\"value\":\"3 mm\",\"note\":\"\"},"
                + "{\"key\":\"aku\",\"title\":\"Akü\",\"status\":\"ACIL_DEGISIM\",\"value\":\"\",\"note\":\"Şarj tutmuyor\"},"
                + "{\"key\":\"yag\",\"title\":\"Motor Yağı\",\"status\":\"UYGUN\",\"value\":\"\",\"note\":\"\"},"
                + "{\"key\":\"silecek\",\"title\":\"Silecekler\",\"status\":\"UYGUN\",\"value\":\"\",\"note\":\"\"}]}";
        // Only the checklist changes here; every other header field is written back as loaded.
        AppDatabase.updateServiceOrderHeader(db, orderId, o.customerId, o.currentKm, o.nextKm, o.nextDate, o.fuelLevel, o.accessoriesAndValuables,
                o.complaint, o.diagnosisNotes, o.deferredIssuesNote, checklist, o.laborCost, o.discount, o.warrantyDays);
        OrderDetailActivity a = openOrder(app, orderId);

        clickStarting(a.getWindow().getDecorView(), "📋 Müşteri Bilgilendirme Kartı");
        // The first choice of the card dialog sends a WhatsApp text, and the second one shares a
        // PDF.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        String text = whatsAppText(a, "https://api.whatsapp.com/send?text=");
        assertTrue(text, text.contains("📊 *KONTROL ÖZETİ:*\n• Uygun: 2 kalem\n• Değiştirilen: 1 kalem\n• Takip Edilecek: 1 kalem\n• 🚨 Acil Değişim: 1 kalem\n"));
        // Urgent items are listed as title, a dash and note. Follow-up items are listed as title
        // with the value in brackets.
        assertTrue(text, text.contains("🚨 *ACİL DEĞİŞİM GEREKENLER:*\n• Akü - Şarj tutmuyor\n"));
        assertTrue(text, text.contains("🔍 *TAKİP EDİLECEK HUSUSLAR:*\n• Lastikler (3 mm)\n"));

        clickStarting(a.getWindow().getDecorView(), "📋 Müşteri Bilgilendirme Kartı");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent send = sharedIntent(a);
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the file-name prefix with the plate is fixed; the rest of the name is not checked.
        assertTrue(uri.toString(), uri.getPath().startsWith("/cache/belgeler/kontrol_karti_34ABC123_"));
        // The file is read back through the content resolver, which is the route a receiving app
        // would use.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            byte[] bytes = in.readAllBytes();
            assertEquals(1, pageCount(bytes));
            Files.write(new File("target/docs_kontrol_karti.pdf").toPath(), bytes);
        }
    }

    @Test
    public void whatsAppMissing_theMessageIsShownInADialog() {
        // With this switch Robolectric throws ActivityNotFoundException when no activity resolves
        // an intent, so the WhatsApp link finds no handler.
        shadowOf(app).checkActivities(true);
        OrderDetailActivity a = openOrder(app, orderId);
        clickStarting(a.getWindow().getDecorView(), "💰 Fiyat Teklifi (WhatsApp)");
        // Instead of a link, the quote text appears in a dialog titled after the message.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Fiyat Teklifi", shadowOf(shown).getTitle().toString());
        assertTrue(shadowOf(shown).getMessage().toString().contains("TOPLAM TAHMİNİ TUTAR: 1.500,00 ₺"));
    }

    // ── Shared steps ──

    /** Taps the receipt button, reads what reaches the printer socket until the screen reports the send, as text. */
    private static String print(OrderDetailActivity a, BluetoothDevice printer) throws Exception {
        // The shadow device hands out one RFCOMM socket until reset: what is written to it is what the printer gets.
        ShadowBluetoothDevice.reset();
        // The piped input receives whatever the screen writes to the socket.
        PipedInputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(BluetoothHelper.SPP_UUID)).getOutputStreamSink();
        // Without this reset, the toast from an earlier print would end the wait at once on the
        // second call.
        ShadowToast.reset();
        clickStarting(a.getWindow().getDecorView(), "🖨 Termal Fiş Yazdır");
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        // A 10-second deadline stops the loop if the printer thread never reports back.
        long end = System.currentTimeMillis() + 10000;
        while (!"Termal fiş yazıcıya gönderildi".equals(ShadowToast.getTextOfLatestToast())) {
            assertTrue("no answer from the printer thread", System.currentTimeMillis() < end);
            while (sink.available() > 0) got.write(sink.read());
            // The drain in each pass keeps the pipe's fixed 1024-byte buffer from blocking the
            // writer. Idling the main looper lets the toast posted from the thread appear.
            idle();
            Thread.sleep(10);
        }
        while (sink.available() > 0) got.write(sink.read());
        byte[] bytes = got.toByteArray();
        // The receipt starts with ESC @, the printer's initialise command.
        assertArrayEquals(new byte[]{27, 64}, Arrays.copyOfRange(bytes, 0, 2));
        // ESC d 3 then GS V 66 0: feed and cut.
        assertArrayEquals(new byte[]{27, 100, 3, 29, 86, 66, 0}, Arrays.copyOfRange(bytes, bytes.length - 7, bytes.length));
        // Printable text only: the ESC/GS commands (ESC a/E n, GS ! n) are dropped.
        String text = new String(bytes, StandardCharsets.US_ASCII).replaceAll("\u001b[aE].|\u001d!.|\u001b@", "");
        // Every amount line fills the paper's width exactly (32 or 48 columns), no more.
        int width = a.getSharedPreferences("ayarlar", 0).getInt("yazici_genislik", 0) == 1 ? 48 : 32;
        for (String line : text.split("\n")) {
            // Only amount lines ending in " TL" must fill the width exactly. Other lines can be
            // shorter.
            if (line.endsWith(" TL")) assertEquals(line, width, line.length());
        }
        return text;
    }

    /** The next started intent must be a WhatsApp link starting with prefix; its text parameter. */
    private static String whatsAppText(OrderDetailActivity a, String prefix) {
        Intent view = shadowOf(a).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String url = view.getDataString();
        assertTrue(url, url.startsWith(prefix));
        // getQueryParameter decodes the URL encoding, so the text compares as written.
        return view.getData().getQueryParameter("text");
    }

    /** The next started intent must be a chooser; the ACTION_SEND it wraps. */
    private static Intent sharedIntent(OrderDetailActivity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The ACTION_SEND that was offered is carried as the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** Page objects in a PDF file ("/Type /Page", not "/Pages"). */
    private static int pageCount(byte[] pdf) {
        // ISO-8859-1 maps each byte to one character, so binary data in the PDF cannot break the
        // scan. The lookahead rejects /Pages because the next character is the letter s.
        Matcher m = Pattern.compile("/Type\\s*/Page(?![a-z])").matcher(new String(pdf, StandardCharsets.ISO_8859_1));
        int n = 0;
        while (m.find()) n++;
        return n;
    }
}
