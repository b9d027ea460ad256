/*
 * Drives the suppliers screen through Robolectric, using the helper, db and app fields inherited
 * from ScreenTestSupport. Each test seeds rows through AppDatabase or raw inserts, opens a fresh
 * SuppliersActivity and taps views found by their text. It then checks both what is shown and what
 * was written to the tables. Dialogs are read with ShadowAlertDialog.getLatestAlertDialog, so each
 * check must read the dialog right after the tap that opened it. The statement helper is the
 * shared way into a supplier's account dialog, where the payment, PDF and WhatsApp actions start.
 */
package com.bradetor.tamirkolay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bradetor.tamirkolay.ScreenTestSupport.*;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import data.AppDatabase;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

// Parçacılar (suppliers): the screen as the home button opens it; debts are parts bought on
// account through AppDatabase.addServiceOrderItem, as the order screen records them.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuppliersTest extends ScreenTestSupport {

    @Test
    public void theListShowsEachSupplierWithItsBalance() throws Exception {
        supplierWithDebt();
        AppDatabase.addSupplier(helper, "Akın Rulman", "");
        SuppliersActivity screen = open();
        View root = screen.getWindow().getDecorView();
        savePng(root, new File("target/suppliers.png"));
        // The balance comes from cost, not sale price: 1 × 125000 + 2 × 15000 = 155000 hundredths,
        // shown as 1.550,00 ₺. The sale prices 180000 and 25000 would give 230000. The supplier
        // added with an empty phone shows the no-phone text and 0,00 ₺. The "‹" entry and its
        // separator are stripped before comparing.
        assertEquals("[Parçacılar, ＋ Ekle, Toplam Borcumuz, 1.550,00 ₺, Akın Rulman, Telefon yok, 0,00 ₺, "
                + "Yılmaz Oto Yedek, 0216 555 11 22, 1.550,00 ₺]", texts(root).toString().replace("‹, ", ""));
    }

    @Test
    public void addASupplier() {
        SuppliersActivity screen = open();
        click(screen.getWindow().getDecorView(), "＋ Ekle");
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yeni Parçacı Ekle", shadowOf(form).getTitle().toString());
        // Saving with every field empty must keep the dialog open with the name error and write no
        // row.
        press(form, AlertDialog.BUTTON_POSITIVE);
        assertTrue(form.isShowing());
        assertNotNull(find(form.getWindow().getDecorView(), "Firma adı gerekli"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "suppliers"));

        List<EditText> fields = views(form.getWindow().getDecorView(), EditText.class);
        // The trailing space checks that the name is trimmed before it is stored, as the query
        // below expects.
        fields.get(0).setText("Yılmaz Oto Yedek ");
        fields.get(1).setText("0216 555 11 22");
        press(form, AlertDialog.BUTTON_POSITIVE);
        assertFalse(form.isShowing());
        // The category is YEDEK_PARCACI although the form has no field for it.
        assertEquals("Yılmaz Oto Yedek|0216 555 11 22|YEDEK_PARCACI", DatabaseUtils.stringForQuery(db,
                "SELECT name || '|' || phone || '|' || category FROM suppliers", null));
        assertNotNull(find(screen.getWindow().getDecorView(), "Yılmaz Oto Yedek"));
    }

    @Test
    public void theStatementListsTheRowsAndTheBalance() {
        supplierWithDebt();
        AppDatabase.addSupplier(helper, "Akın Rulman", "");
        SuppliersActivity screen = open();
        View statement = statement(screen, "Yılmaz Oto Yedek");
        List<String> rows = texts(statement);
        // Each debt row shows the item name with the order's plate in brackets, and an amount of
        // quantity × unit cost: 2 × 150,00 = 300,00 ₺ for the second item.
        assertTrue(rows.toString(), rows.containsAll(List.of("Güncel Borcumuz: 1.550,00 ₺",
                "Fren Balatası (34ABC123)", "1.250,00 ₺", "Yağ Filtresi (34ABC123)", "300,00 ₺")));

        // A supplier with no rows gets the empty-history text in its statement.
        assertNotNull(find(statement(screen, "Akın Rulman"), "Henüz hesap hareketi yok."));
    }

    @Test
    public void aPaymentWritesTheSupplierRowAndTheCashMove() {
        long id = supplierWithDebt();
        SuppliersActivity screen = open();
        click(statement(screen, "Yılmaz Oto Yedek"), "💵 Ödeme");
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Parçacıya Ödeme Yap", shadowOf(form).getTitle().toString());
        EditText amount = views(form.getWindow().getDecorView(), EditText.class).get(0);
        // Zero is rejected with an error and no cash move is written.
        amount.setText("0");
        press(form, AlertDialog.BUTTON_POSITIVE);
        assertNotNull(find(form.getWindow().getDecorView(), "Geçerli bir tutar girin"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "cash_moves"));

        // The dot groups thousands, so 1.500 is read as 1500,00. It is stored as -150000 on the
        // supplier's row and as an OUT move of 150000.
        amount.setText("1.500");
        press(form, AlertDialog.BUTTON_POSITIVE);
        assertFalse(form.isShowing());
        assertEquals("PARCACIYA_ODEME|Elden/Havale parçacı ödemesi|-150000", DatabaseUtils.stringForQuery(db,
                "SELECT transaction_type || '|' || item_description || '|' || amount FROM supplier_transactions WHERE supplier_id = ? AND amount < 0",
                new String[]{String.valueOf(id)}));
        // The last field compares the two timestamps, so 1 means both rows carry the same
        // created_at.
        assertEquals("OUT|150000|Elden/Havale parçacı ödemesi|1", DatabaseUtils.stringForQuery(db,
                "SELECT c.kind || '|' || c.amount || '|' || c.note || '|' || (c.created_at = t.created_at) FROM cash_moves c, supplier_transactions t WHERE t.amount < 0", null));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ödeme Kaydedildi", shadowOf(done).getTitle().toString());
        assertEquals("1.500,00 ₺ ödemesi kaydedildi ve kasadan düşüldü.", shadowOf(done).getMessage().toString());
        // Remaining debt is 155000 - 150000 = 5000, so the list must show 50,00 ₺ after the
        // payment.
        assertNotNull(find(screen.getWindow().getDecorView(), "50,00 ₺"));
    }

    @Test
    public void thePdfStatementIsWrittenAndShared() throws Exception {
        long id = supplierWithDebt();
        SuppliersActivity screen = open();
        click(statement(screen, "Yılmaz Oto Yedek"), "📄 PDF Ekstre");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file name carries the supplier id; the part after the underscore is not checked.
        assertTrue(uri.toString(), uri.toString().startsWith("content://com.bradetor.tamirkolay.files/cache/belgeler/ekstre_" + id + "_"));
        File[] written = new File(app.getCacheDir(), "belgeler").listFiles();
        // Exactly one file is in cache/belgeler, and it is the shared one. It is written through
        // PdfDocument, which in these runs is backed by ShadowRasterPdfDocument.
        assertEquals(1, written.length);
        assertEquals(uri.getLastPathSegment(), written[0].getName());
    }

    @Test
    public void theWhatsAppIntentCarriesTheStatement() {
        supplierWithDebt();
        SuppliersActivity screen = open();
        click(statement(screen, "Yılmaz Oto Yedek"), "💬 WhatsApp");
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().startsWith("https://api.whatsapp.com/send?text="));
        // getQueryParameter decodes the percent-encoding, so the assertions see the plain text
        // with its newlines.
        String text = view.getData().getQueryParameter("text");
        assertTrue(text, text.startsWith("*Yılmaz Oto Yedek* — Hesap Ekstresi\nTarih: "));
        assertTrue(text, text.contains(" Fren Balatası: 1.250,00 ₺\n"));
        assertTrue(text, text.contains(" Yağ Filtresi: 300,00 ₺\n"));
        // The asterisks are WhatsApp's bold markers around the closing total.
        assertTrue(text, text.endsWith("------------------------------\n*GÜNCEL KALAN BORÇ: 1.550,00 ₺*\n"));
    }

    // ── helpers ──

    /** Yılmaz Oto Yedek, owed for two parts fitted to 34ABC123 (1.250,00 + 2 × 150,00). */
    private long supplierWithDebt() {
        long supplier = AppDatabase.addSupplier(helper, "Yılmaz Oto Yedek", "0216 555 11 22");
        ContentValues v = new ContentValues();
        v.put("plate_or_serial", "34ABC123");
        v.put("created_at", System.currentTimeMillis());
        long order = insertOrder(db, "SRV-2026-0001", db.insertOrThrow("vehicles_or_devices", null, v), "BEKLIYOR", 0);
        // After the item name come the quantity and two amounts in hundredths. The supplier screen
        // counts the first amount (125000, 15000) as the cost owed.
        AppDatabase.addServiceOrderItem(helper, order, "PARCA", "PARCACIDAN", "Fren Balatası", 1.0, 125000, 180000,
                supplier, "Yılmaz Oto Yedek", "ACIK_HESAP_BORC", "", false, 0);
        AppDatabase.addServiceOrderItem(helper, order, "PARCA", "PARCACIDAN", "Yağ Filtresi", 2.0, 15000, 25000,
                supplier, "Yılmaz Oto Yedek", "ACIK_HESAP_BORC", "", false, 0);
        return supplier;
    }

    private SuppliersActivity open() {
        return Robolectric.buildActivity(SuppliersActivity.class).setup().get();
    }

    /** Taps the supplier's row and returns the statement dialog's content. */
    private View statement(SuppliersActivity screen, String name) {
        // The title check makes sure the latest dialog is this supplier's statement and not one
        // left from an earlier tap.
        clickRow(screen.getWindow().getDecorView(), name);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(name, shadowOf(dialog).getTitle().toString());
        return dialog.getWindow().getDecorView();
    }
}
