package com.bradetor.tamirkolay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bradetor.tamirkolay.ScreenTestSupport.*;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import app.ui.BluetoothHelper;
import app.ui.LocalizedStrings;

import data.AppDatabase;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

// Ayarlar ekranı ve çökme günlüğü. Settings screen jobs and the crash log.
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private AppDatabase db;
    private SharedPreferences prefs;
    private SettingsActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resetDatabase();
        db = AppDatabase.Companion.getDatabaseHelper(app);
        prefs = app.getSharedPreferences("ayarlar", 0);
    }

    @After
    public void tearDown() {
        LocalizedStrings.englishMode = true;
    }

    private SettingsActivity open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return activity;
    }

    // ── sektör ──
    @Test
    public void sectorChoiceIsStoredAndThePageRebuilt() {
        open();
        assertTrue(texts().contains("Auto Repair: Full vehicle workflow with license plate, VIN, mileage, fuel level, and oil card."));
        click("🛞 Tire & Rim");
        assertEquals("LASTIK", LocalizedStrings.getSector(app));
        List<String> shown = texts();
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("Tire & Rim: Tire size")));
        assertFalse(shown.stream().anyMatch(t -> t.startsWith("Auto Repair: Full")));
    }

    // ── işletme adı ve telefonu ──
    @Test
    public void businessNameAndPhoneAreStoredTrimmed() {
        open();
        click("Enter Business Name");
        answerInput("  Usta Oto Servis  ");
        assertEquals("Usta Oto Servis", prefs.getString("isletme", null));
        click("Enter Business Phone");
        answerInput(" 0555 111 22 33 ");
        assertEquals("0555 111 22 33", prefs.getString("isletme_tel", null));
        assertTrue(texts().containsAll(List.of("Usta Oto Servis", "0555 111 22 33")));
    }

    // ── bakım radarı eşiği ──
    @Test
    public void radarThresholdTakesThirtyAndRefusesZero() {
        LocalizedStrings.englishMode = false;
        open();
        click("Bakım radarı uyarı eşiği: 14 gün");
        assertEquals("Bakım Radarı Eşiği", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        answerInput("30");
        assertEquals(30, prefs.getInt("bakim_hatirlatma_gun", 0));
        click("Bakım radarı uyarı eşiği: 30 gün");
        AlertDialog dialog = answerInput("0");
        assertTrue(dialog.isShowing());
        assertTrue(ScreenTestSupport.texts(dialog.getWindow().getDecorView()).contains("1-365 arası gün girin"));
        assertEquals(30, prefs.getInt("bakim_hatirlatma_gun", 0));
    }

    // ── müşteri parça notu, sipariş ekranında ──
    @Test
    public void customerPartNoteShowsOnTheOrdersCustomerPart() {
        open();
        click("Edit customer-brought part note");
        answerInput("Müşteri parçası, iade yok");
        SQLiteDatabase w = db.getWritableDatabase();
        long order = insertOrder(w, "SRV-2026-0001", insertVehicle(w, "34ABC123", 0L), "BEKLIYOR", 0);
        AppDatabase.addServiceOrderItem(db, order, "PARCA", "MUSTERI_GETIRDI", "Akü", 1.0, 0L, 0L, null, null, null, "", false, 0);
        OrderDetailActivity screen = openOrder(app, order);
        assertNotNull(find(screen.getWindow().getDecorView(), "👤 Customer Provided · Müşteri parçası, iade yok"));
    }

    // ── okuma sesi ve titreşim (what the scanner does after) ──
    @Test
    public void beepAndVibrationSwitchedOffKeepTheScannerQuietAndOnAgainBringThemBack() {
        open();
        for (String label : new String[]{"Beep on scan", "Vibration"}) switchOf(label).performClick();
        assertFalse(prefs.getBoolean("ses", true) || prefs.getBoolean("titresim", true));
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        scanTypedCode("8690000000001");
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        assertEquals(0L, shadowOf(vibrator).getMilliseconds());

        for (String label : new String[]{"Beep on scan", "Vibration"}) switchOf(label).performClick();
        assertTrue(prefs.getBoolean("ses", false) && prefs.getBoolean("titresim", false));
        scanTypedCode("8690000000002");
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(ToneGenerator.TONE_PROP_BEEP, ShadowToneGenerator.getPlayedTones().get(0).type());
        assertEquals(60L, shadowOf(vibrator).getMilliseconds());
    }

    // ── yazıcı seçimi ──
    @Test
    public void aBondedPrinterChosenIsStored() {
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("PT-210");
        shadowOf(adapter()).setBondedDevices(Collections.singleton(printer));
        open();
        click("Choose a printer");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals("00:11:22:33:44:55", prefs.getString("yazici_adres", null));
        assertEquals("PT-210", prefs.getString("yazici_ad", null));
        assertTrue(texts().contains("🖨 PT-210"));
    }

    @Test
    public void choosingAPrinterWithoutPermissionAsksForItAndWithoutPairedDevicesSaysSo() {
        open();
        click("Choose a printer");
        assertEquals("android.permission.BLUETOOTH_CONNECT", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        shadowOf(adapter()).setBondedDevices(Collections.emptySet());
        click("Choose a printer");
        assertEquals("No paired devices", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    // ── deneme yazdırma ──
    @Test
    public void testPageReachesThePrinterSocketWithTheStoredWidth() throws Exception {
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        shadowOf(adapter()).setEnabled(true);
        prefs.edit().putString("yazici_adres", "00:11:22:33:44:55").putString("yazici_ad", "PT-210").commit();
        open();
        click("80 mm");
        assertEquals(1, prefs.getInt("yazici_genislik", 0));
        click("Print test page");
        waitFor(() -> "Test page sent".equals(ShadowToast.getTextOfLatestToast()));
        BluetoothSocket socket = adapter().getRemoteDevice("00:11:22:33:44:55").createRfcommSocketToServiceRecord(BluetoothHelper.SPP_UUID);
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        String printed = new String(sink.readNBytes(sink.available()), StandardCharsets.ISO_8859_1);
        assertTrue(printed, printed.startsWith("\u001b@"));
        assertTrue(printed, printed.contains("Servis & Oto Tamir Kolay\n"));
        assertTrue(printed, printed.contains("-".repeat(48) + "\n"));
        assertTrue(printed, printed.contains("123456789012345678901234567890123456789012345678\n"));
        assertTrue(printed, printed.endsWith("\u001bd\u0003\u001dVB\u0000"));
    }

    // ── yedeği paylaş ──
    @Test
    public void shareBackupCarriesACopyOfTheDatabase() throws Exception {
        long customerId = insertCustomer(db.getWritableDatabase(), "Ayşe Yılmaz", "05551112233");
        open();
        click("Share Backup (File)");
        Intent chooser = waitForStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/octet-stream", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.bradetor.tamirkolay.files/cache/TamirKolay_yedek.db", uri.toString());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File copy = new File(app.getFilesDir(), "received.db");
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            Files.write(copy.toPath(), in.readAllBytes());
        }
        SQLiteDatabase received = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = received.rawQuery("SELECT name FROM customers WHERE id = ?", new String[]{String.valueOf(customerId)})) {
            assertTrue(c.moveToFirst());
            assertEquals("Ayşe Yılmaz", c.getString(0));
        } finally {
            received.close();
        }
    }

    // ── yedekten geri yükle ──
    @Test
    public void restoreFromAPickedFileReplacesTheData() throws Exception {
        insertCustomer(db.getWritableDatabase(), "Yedekteki Müşteri", "");
        File backup = backupCopy();
        long later = insertCustomer(db.getWritableDatabase(), "Sonradan Eklenen", "");
        open();
        click("Restore from Backup");
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("*/*", pick.getType());
        shadowOf(activity).receiveResult(pick, -1, new Intent().setData(Uri.fromFile(backup)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent restart = waitForStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        assertEquals("Backup restored. Reopening the app...", ShadowToast.getTextOfLatestToast());
        AppDatabase reopened = AppDatabase.Companion.getDatabaseHelper(app);
        assertNull(reopened.findCustomer(later));
        try (Cursor c = reopened.getReadableDatabase().rawQuery("SELECT name FROM customers", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Yedekteki Müşteri", c.getString(0));
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void restoreFromAFileThatCannotBeOpenedGivesItsError() throws Exception {
        long kept = insertCustomer(db.getWritableDatabase(), "Kalan Müşteri", "");
        open();
        Uri missing = Uri.fromFile(new File(app.getFilesDir(), "yok.db"));
        click("Restore from Backup");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), -1, new Intent().setData(missing));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Restore error: "));
        assertNotNull(AppDatabase.Companion.getDatabaseHelper(app).findCustomer(kept));

        // A file that is not a database is refused too, and the data stays.
        File notes = new File(app.getFilesDir(), "notlar.db");
        Files.writeString(notes.toPath(), "Müşteri listesi\n");
        ShadowToast.reset();
        click("Restore from Backup");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), -1, new Intent().setData(Uri.fromFile(notes)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Restore error: "));
        assertNotNull(AppDatabase.Companion.getDatabaseHelper(app).findCustomer(kept));
    }

    // ── iş emirleri CSV ──
    @Test
    public void ordersCsvHoldsOneLinePerOrderWithTheTotalsRule() throws Exception {
        long customerId = insertCustomer(db.getWritableDatabase(), "Ali Veli", "05321234567");
        long vehicleId = addVehicle("34 ABC 123", customerId);
        long open = addOrder("IE-1", vehicleId, customerId, "LIFTE_TAMIRDE", 0L, 1_000L);
        AppDatabase.updateServiceOrderHeader(db, open, customerId, 120000, 0, 0L, "", "", "", "", "", "", 50000L, 5000L, 0);
        AppDatabase.addServiceOrderItem(db, open, "PARCA", "STOKTAN", "Yağ filtresi", 2.0, 0L, 12500L, null, null, null, "", true, 0);
        long delivered = addOrder("IE-2", vehicleId, customerId, "TESLIM_EDILDI", 99900L, 2_000L);
        open();
        click("📊 Export Job Orders (CSV)");
        Intent chooser = waitForStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString(), uri.getLastPathSegment().matches("is_emirleri_\\d{8}_\\d{6}\\.csv"));
        List<String> lines = csvLines(uri);
        assertEquals(3, lines.size());
        // En yeni önce: IE-2 (teslim: anlık toplam), IE-1 (kalemler + işçilik - indirim).
        assertEquals("IE-2", lines.get(1).split(";")[0]);
        assertEquals("999,00", lines.get(1).split(";")[9]);
        String[] openLine = lines.get(2).split(";");
        assertEquals("IE-1", openLine[0]);
        assertEquals("34 ABC 123", openLine[3]);
        assertEquals("Ali Veli", openLine[5]);
        assertEquals("120000", openLine[7]);
        assertEquals("500,00", openLine[8]);
        assertEquals("700,00", openLine[9]);
        assertEquals("700,00", openLine[11]);
    }

    // ── kasa CSV ──
    @Test
    public void cashCsvFillsTimeKindAndAmountColumns() throws Exception {
        addCashMove("IN", 123456L, "Tahsilat; IE-1", 1_700_000_000_000L);
        addCashMove("OUT", 5005L, "Parçacı ödemesi", 1_600_000_000_000L);
        open();
        click("📒 Export Cash Report (CSV)");
        Intent send = waitForStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString(), uri.getLastPathSegment().matches("kasa_hareketleri_\\d{8}_\\d{6}\\.csv"));
        List<String> lines = csvLines(uri);
        assertEquals(3, lines.size());
        String[] in = lines.get(1).split(";", -1);
        assertTrue(in[1], in[1].matches("\\d{2}:\\d{2}"));
        assertEquals(new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(1_700_000_000_000L)), in[1]);
        assertEquals("In", in[2]);
        assertEquals("1234,56", in[3]);
        assertEquals("Tahsilat  IE-1", in[4]);
        String[] out = lines.get(2).split(";", -1);
        assertEquals("Out", out[2]);
        assertEquals("50,05", out[3]);
    }

    // ── dil ──
    @Test
    public void languageChoiceIsStored() {
        open();
        click("Türkçe");
        assertEquals(1, prefs.getInt("dil", 0));
    }

    // ── fikir / hata bildir ──
    @Test
    public void feedbackOpensTheEmailApp() {
        open();
        click("💡 Send Idea / Report Bug");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Idea / Bug Report"));
    }

    // ── çökme günlüğü ──
    @Test
    public void anUncaughtExceptionIsLoggedAndReachesThePreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = Collections.synchronizedList(new ArrayList<>());
        try {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
            app.onCreate();
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("deneme çökmesi");
            }, "deneme-is");
            crashing.start();
            crashing.join(5000);
            assertEquals(1, passedOn.size());
            assertEquals("deneme çökmesi", passedOn.get(0).getMessage());
            File log = new File(app.getExternalFilesDir(null), "cokme.log");
            String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
            assertTrue(text, text.matches("(?s)\\[\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\] thread=deneme-is sürüm=.*\n"
                    + "java.lang.IllegalStateException: deneme çökmesi\n.*\n----\n"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    // ── Ekranın görünümü (sürüm satırı dahil) / the screen's look, version line included ──
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void settingsPageIsReadableInTurkishAndEnglish() throws Exception {
        LocalizedStrings.englishMode = false;
        open();
        List<String> tr = texts();
        assertTrue(tr.toString(), tr.containsAll(List.of("Ayarlar", "Yazıcı (Bluetooth Termal)", "Yedekleme", "Arayüz Dili")));
        assertTrue(tr.stream().anyMatch(t -> t.startsWith("Servis & Oto Tamir Kolay ") && t.contains("\nCihaz kimliği: TK-")));
        savePage(new File("target/settings_tr.png"));
        LocalizedStrings.englishMode = true;
        open();
        List<String> en = texts();
        assertTrue(en.toString(), en.containsAll(List.of("Settings", "Printer (Bluetooth Thermal)", "Backup", "Language")));
        assertTrue(en.stream().anyMatch(t -> t.contains("\nDevice ID: TK-")));
        savePage(new File("target/settings_en.png"));
    }

    // ───────────── helpers ─────────────

    private BluetoothAdapter adapter() {
        return app.getSystemService(BluetoothManager.class).getAdapter();
    }

    private long addVehicle(String plate, long customerId) {
        ContentValues v = new ContentValues();
        v.put("plate_or_serial", plate);
        v.put("customer_id", customerId);
        v.put("brand", "Fiat");
        v.put("model", "Egea");
        v.put("created_at", System.currentTimeMillis());
        return db.getWritableDatabase().insertOrThrow("vehicles_or_devices", null, v);
    }

    private long addOrder(String no, long vehicleId, long customerId, String status, long snapshotTotal, long createdAt) {
        ContentValues v = new ContentValues();
        v.put("order_no", no);
        v.put("vehicle_id", vehicleId);
        v.put("customer_id", customerId);
        v.put("status", status);
        v.put("snapshot_grand_total", snapshotTotal);
        v.put("created_at", createdAt);
        return db.getWritableDatabase().insertOrThrow("service_orders", null, v);
    }

    private void addCashMove(String kind, long amount, String note, long createdAt) {
        ContentValues v = new ContentValues();
        v.put("kind", kind);
        v.put("amount", amount);
        v.put("note", note);
        v.put("created_at", createdAt);
        db.getWritableDatabase().insertOrThrow("cash_moves", null, v);
    }

    /** The database as a backup file would hold it. */
    private File backupCopy() throws Exception {
        db.getWritableDatabase().rawQuery("PRAGMA wal_checkpoint(FULL)", null).close();
        File backup = new File(app.getFilesDir(), "yedek.db");
        Files.copy(app.getDatabasePath("tamir.db").toPath(), backup.toPath());
        return backup;
    }

    private List<String> csvLines(Uri uri) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(text, text.startsWith("İş Emri No;") || text.startsWith("Tarih;Saat;Hareket Türü;Tutar (TL);Açıklama"));
            return List.of(text.split("\n"));
        }
    }

    private Intent waitForStartedActivity() {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    /** The switch on the row of the label. */
    private Switch switchOf(String label) {
        return first((View) ScreenTestSupport.find(activity.getWindow().getDecorView(), label).getParent().getParent(), Switch.class);
    }

    /** Opens the scanner as Home's scan button does (no extras) and types the code into it. */
    private void scanTypedCode(String code) {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, new Intent(app, ScanActivity.class)).setup().get();
        clickContaining(scan.getWindow().getDecorView(), "Type Code");
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        first(input.getWindow().getDecorView(), EditText.class).setText(code);
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(scan.isFinishing());
    }

    /** Fills the latest input dialog's field and presses its positive button. */
    private AlertDialog answerInput(String value) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    private void click(String text) {
        ScreenTestSupport.click(activity.getWindow().getDecorView(), text);
    }

    private List<String> texts() {
        return ScreenTestSupport.texts(activity.getWindow().getDecorView());
    }

    private void savePage(File file) throws Exception {
        saveWholePage(activity.getWindow().getDecorView(), file);
    }
}
