package com.bradetor.tamirkolay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.LocalizedStrings;
import data.AppDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

// Parçacılar (suppliers, jobs P1-P7): the screen as the home button opens it; debts are parts bought on
// account through AppDatabase.addServiceOrderItem, as the order screen records them.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuppliersTest {

    private Application app;
    private AppDatabase helper;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LocalizedStrings.englishMode = false;
        AppDatabase.instance = null;
        helper = AppDatabase.lock.getDatabaseHelper(app);
        db = helper.getWritableDatabase();
    }

    @After
    public void tearDown() {
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    @Test
    public void p1_theListShowsEachSupplierWithItsBalance() throws Exception {
        supplierWithDebt();
        AppDatabase.addSupplier(helper, "Akın Rulman", "");
        SuppliersActivity screen = open();
        View root = screen.getWindow().getDecorView();
        savePng(root, new File("target/suppliers.png"));
        assertEquals("[Parçacılar, ＋ Ekle, Toplam Borcumuz, 1.550,00 ₺, Akın Rulman, Telefon yok, 0,00 ₺, "
                + "Yılmaz Oto Yedek, 0216 555 11 22, 1.550,00 ₺]", texts(root).toString().replace("‹, ", ""));
    }

    @Test
    public void p2_addASupplier() {
        SuppliersActivity screen = open();
        click(screen.getWindow().getDecorView(), "＋ Ekle");
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yeni Parçacı Ekle", shadowOf(form).getTitle().toString());
        press(form);
        assertTrue(form.isShowing());
        assertNotNull(find(form.getWindow().getDecorView(), "Firma adı gerekli"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "suppliers"));

        List<EditText> fields = views(form.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("Yılmaz Oto Yedek ");
        fields.get(1).setText("0216 555 11 22");
        press(form);
        assertFalse(form.isShowing());
        assertEquals("Yılmaz Oto Yedek|0216 555 11 22|YEDEK_PARCACI", DatabaseUtils.stringForQuery(db,
                "SELECT name || '|' || phone || '|' || category FROM suppliers", null));
        assertNotNull(find(screen.getWindow().getDecorView(), "Yılmaz Oto Yedek"));
    }

    @Test
    public void p3_theStatementListsTheRowsAndTheBalance() {
        supplierWithDebt();
        AppDatabase.addSupplier(helper, "Akın Rulman", "");
        SuppliersActivity screen = open();
        View statement = statement(screen, "Yılmaz Oto Yedek");
        List<String> rows = texts(statement);
        assertTrue(rows.toString(), rows.containsAll(List.of("Güncel Borcumuz: 1.550,00 ₺",
                "Fren Balatası (34ABC123)", "1.250,00 ₺", "Yağ Filtresi (34ABC123)", "300,00 ₺")));

        assertNotNull(find(statement(screen, "Akın Rulman"), "Henüz hesap hareketi yok."));
    }

    @Test
    public void p4_aPaymentWritesTheSupplierRowAndTheCashMove() {
        long id = supplierWithDebt();
        SuppliersActivity screen = open();
        click(statement(screen, "Yılmaz Oto Yedek"), "💵 Ödeme");
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Parçacıya Ödeme Yap", shadowOf(form).getTitle().toString());
        EditText amount = views(form.getWindow().getDecorView(), EditText.class).get(0);
        amount.setText("0");
        press(form);
        assertNotNull(find(form.getWindow().getDecorView(), "Geçerli bir tutar girin"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "cash_moves"));

        amount.setText("1.500");
        press(form);
        assertFalse(form.isShowing());
        assertEquals("PARCACIYA_ODEME|Elden/Havale parçacı ödemesi|-150000", DatabaseUtils.stringForQuery(db,
                "SELECT transaction_type || '|' || item_description || '|' || amount FROM supplier_transactions WHERE supplier_id = ? AND amount < 0",
                new String[]{String.valueOf(id)}));
        assertEquals("OUT|150000|Elden/Havale parçacı ödemesi|1", DatabaseUtils.stringForQuery(db,
                "SELECT c.kind || '|' || c.amount || '|' || c.note || '|' || (c.created_at = t.created_at) FROM cash_moves c, supplier_transactions t WHERE t.amount < 0", null));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ödeme Kaydedildi", shadowOf(done).getTitle().toString());
        assertEquals("1.500,00 ₺ ödemesi kaydedildi ve kasadan düşüldü.", shadowOf(done).getMessage().toString());
        assertNotNull(find(screen.getWindow().getDecorView(), "50,00 ₺"));
    }

    @Test
    @Config(shadows = ShadowRasterPdfDocument.class)
    public void p5_thePdfStatementIsWrittenAndShared() throws Exception {
        long id = supplierWithDebt();
        SuppliersActivity screen = open();
        click(statement(screen, "Yılmaz Oto Yedek"), "📄 PDF Ekstre");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString(), uri.toString().startsWith("content://com.bradetor.tamirkolay.files/cache/belgeler/ekstre_" + id + "_"));
        File[] written = new File(app.getCacheDir(), "belgeler").listFiles();
        assertEquals(1, written.length);
        assertEquals(uri.getLastPathSegment(), written[0].getName());
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(written[0])) {
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, StandardCharsets.US_ASCII));
    }

    @Test
    public void p6_theWhatsAppIntentCarriesTheStatement() {
        supplierWithDebt();
        SuppliersActivity screen = open();
        click(statement(screen, "Yılmaz Oto Yedek"), "💬 WhatsApp");
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().startsWith("https://api.whatsapp.com/send?text="));
        String text = view.getData().getQueryParameter("text");
        assertTrue(text, text.startsWith("*Yılmaz Oto Yedek* — Hesap Ekstresi\nTarih: "));
        assertTrue(text, text.contains(" Fren Balatası: 1.250,00 ₺\n"));
        assertTrue(text, text.contains(" Yağ Filtresi: 300,00 ₺\n"));
        assertTrue(text, text.endsWith("------------------------------\n*GÜNCEL KALAN BORÇ: 1.550,00 ₺*\n"));
    }

    // ── helpers ──

    /** Yılmaz Oto Yedek, owed for two parts fitted to 34ABC123 (1.250,00 + 2 × 150,00). */
    private long supplierWithDebt() {
        long supplier = AppDatabase.addSupplier(helper, "Yılmaz Oto Yedek", "0216 555 11 22");
        ContentValues v = new ContentValues();
        v.put("plate_or_serial", "34ABC123");
        v.put("created_at", System.currentTimeMillis());
        ContentValues o = new ContentValues();
        o.put("order_no", "SRV-2026-0001");
        o.put("vehicle_id", db.insertOrThrow("vehicles_or_devices", null, v));
        o.put("created_at", System.currentTimeMillis());
        long order = db.insertOrThrow("service_orders", null, o);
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
        View v = find(screen.getWindow().getDecorView(), name);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        assertTrue(v.performClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(name, shadowOf(dialog).getTitle().toString());
        return dialog.getWindow().getDecorView();
    }

    /** The dialog's positive button once the dialog has shown (its click handler is set on show). */
    private static void press(AlertDialog dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view with text " + text, v);
        assertTrue(v.performClick());
    }

    private static TextView find(View root, String text) {
        for (TextView v : views(root, TextView.class)) {
            if (v.isShown() && text.contentEquals(v.getText())) return v;
        }
        return null;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView v : views(root, TextView.class)) {
            if (v.isShown() && v.getText().length() > 0) out.add(v.getText().toString());
        }
        return out;
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), type, out);
        }
    }

    private static void savePng(View root, File file) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2160, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2160);
        Bitmap bmp = Bitmap.createBitmap(1080, 2160, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
