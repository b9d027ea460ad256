/*
 * Home-screen tests built on ScreenTestSupport, which supplies the app, the database handle and
 * the row and view helpers. Each test writes orders, vehicles, customers or stored tyre sets
 * straight into the database, then opens MainActivity through open(). open() pre-records consent
 * and saves OTO unless a sector is already saved. The test then clicks buttons by their exact
 * labels and follows the chain of AlertDialogs. Counts are part of the button labels, such as
 * "(1)", so finding a label also checks the count. The "ayarlar" preferences hold the consent
 * time, sector and business details the first start writes.
 */
package com.bradetor.tamirkolay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bradetor.tamirkolay.ScreenTestSupport.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.ui.ActionRouter;
import app.ui.LocalizedStrings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

// Atölye panosu (home screen): each test opens MainActivity as the launcher does and drives
// its buttons, search box and dialogs; orders, vehicles and tyre sets are rows the check-in would write.
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ScreenTestSupport {

    @Test
    public void firstStartStoresTheSectorAndTheBusiness() {
        // No consent time is stored, so the first-start chain of consent, sector and business
        // dialogs begins.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The privacy consent comes first, accepted.
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("KVKK Aydınlatma ve Onay", shadowOf(consent).getTitle().toString());
        // Accepting stores a positive time under kvkk_onay, which later starts use to skip the
        // dialog.
        press(consent, AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs().getLong("kvkk_onay", 0L) > 0L);

        // Each dialog is shown only after the previous one closes, so the latest dialog is always
        // the next step.
        AlertDialog sectors = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Çalışma Alanınızı Seçin", shadowOf(sectors).getTitle().toString());
        // Picking a sector closes the chooser and saves its code, here LASTIK.
        click(sectors.getWindow().getDecorView(), "🛞 Lastik & Jant");
        assertFalse(sectors.isShowing());
        assertEquals("LASTIK", prefs().getString("sektor", null));

        AlertDialog setup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("İşletme Bilgileri", shadowOf(setup).getTitle().toString());
        List<EditText> fields = views(setup.getWindow().getDecorView(), EditText.class);
        // The padded name checks trimming; the phone's inner spaces are kept as typed.
        fields.get(0).setText("  Usta Lastik ");
        fields.get(1).setText("0532 111 22 33");
        press(setup, AlertDialog.BUTTON_POSITIVE);
        assertFalse(setup.isShowing());
        assertEquals("Usta Lastik", prefs().getString("isletme", null));
        assertEquals("0532 111 22 33", prefs().getString("isletme_tel", null));
        // The rebuilt page shows the business and the tyre sector's own button.
        View page = home.getWindow().getDecorView();
        assertNotNull(find(page, "Usta Lastik"));
        assertNotNull(find(page, "🏨 Lastik Oteli"));
    }

    @Test
    public void theConsentsNoticeLinkOpensThePageAndTheConsentIsAskedAgain() {
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        // The neutral button opens the notice page without accepting.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        Intent page = shadowOf(started.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://apps-publisher.example/mobil-uygulamalar/", page.getDataString());
        // Viewing the notice is not consent, so nothing is stored.
        assertFalse(prefs().contains("kvkk_onay"));
        // Back from the page: not agreed yet, so the consent comes again.
        started.pause().resume();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again.isShowing());
        assertEquals("KVKK Aydınlatma ve Onay", shadowOf(again).getTitle().toString());
    }

    @Test
    public void theQueueListsOnlyWaitingOrdersAndOpensThePick() {
        long vehicle = insertVehicle(db, "34ABC123", 0L);
        // Only BEKLIYOR counts for the queue, so the order on the lift below leaves the count at
        // 1.
        long queued = insertOrder(db, "SRV-2026-0001", vehicle, "BEKLIYOR", 0);
        insertOrder(db, "SRV-2026-0002", vehicle, "LIFTE_TAMIRDE", 0);
        MainActivity home = open();

        click(home.getWindow().getDecorView(), "⏳ Sırada / Tespitte  (1)");
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sırada / Tespitteki Araçlar", shadowOf(list).getTitle().toString());
        // Each item is order number, status tag, plate and model, joined by " · ".
        assertEquals("[SRV-2026-0001 [Bekliyor]  ·  34ABC123 Renault Clio]", items(list).toString());
        shadowOf(list).clickOnItem(0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The row id travels as extra_order_id; the -1 default makes a missing extra fail.
        assertEquals(queued, opened.getLongExtra("extra_order_id", -1));
    }

    @Test
    public void aStatusPoolListsItsOrders() {
        long vehicle = insertVehicle(db, "34ABC123", 0L);
        insertOrder(db, "SRV-2026-0001", vehicle, "BEKLIYOR", 0);
        // HAZIR is the ready-for-delivery pool; the waiting order must not appear in it.
        long ready = insertOrder(db, "SRV-2026-0002", vehicle, "HAZIR", 0);
        MainActivity home = open();

        click(home.getWindow().getDecorView(), "✅ Teslime Hazır  (1)");
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Teslime Hazır Araçlar", shadowOf(list).getTitle().toString());
        assertEquals("[SRV-2026-0002  ·  34ABC123 Renault Clio]", items(list).toString());
        shadowOf(list).clickOnItem(0);
        assertEquals(ready, shadowOf(home).getNextStartedActivity().getLongExtra("extra_order_id", -1));
    }

    @Test
    public void allActiveJobsListsTheOpenOrdersOnlyAndOpensThePick() {
        long clio = insertVehicle(db, "34ABC123", 0L);
        long other = insertVehicle(db, "06XYZ99", 0L);
        // Two open orders, one delivered (TESLIM_EDILDI) and one cancelled (IPTAL). Only the first
        // two count, giving (2).
        insertOrder(db, "SRV-2026-0011", clio, "ARIZA_TESPITTE", 0);
        long waiting = insertOrder(db, "SRV-2026-0012", other, "PARCA_BEKLIYOR", 0);
        insertOrder(db, "SRV-2026-0013", clio, "TESLIM_EDILDI", 0);
        insertOrder(db, "SRV-2026-0014", other, "IPTAL", 0);
        MainActivity home = open();

        click(home.getWindow().getDecorView(), "📋 Tüm Aktif İşler  (2)");
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Atölyedeki Tüm Aktif Araçlar", shadowOf(list).getTitle().toString());
        // 0012 comes before 0011, the reverse of insertion order, so item 0 is the parts-waiting
        // order.
        assertEquals("[SRV-2026-0012 (📦 Parça Bekliyor)  ·  06XYZ99 Renault Clio, SRV-2026-0011 (🔍 Tespitte)  ·  34ABC123 Renault Clio]",
                items(list).toString());
        shadowOf(list).clickOnItem(0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(waiting, opened.getLongExtra("extra_order_id", -1));
    }

    @Test
    public void customersListTheirVehiclesAndAPickOpensItsHistory() {
        long ayse = insertCustomer(db, "Ayşe Yılmaz", "0532 111 22 33");
        insertCustomer(db, "Mehmet Demir", "");
        for (String plate : new String[]{"34ABC123", "06XYZ99"}) {
            // Both vehicles are linked to the first customer; the second customer has none.
            db.execSQL("UPDATE vehicles_or_devices SET customer_id = ? WHERE id = ?", new Object[]{ayse, insertVehicle(db, plate, 0L)});
        }
        MainActivity home = open();

        click(home.getWindow().getDecorView(), "👥 Müşteriler");
        AlertDialog customers = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Müşteriler (2)", shadowOf(customers).getTitle().toString());
        // A blank phone leaves the name alone, without the " · " separator.
        assertEquals("[Ayşe Yılmaz  ·  0532 111 22 33, Mehmet Demir]", items(customers).toString());
        shadowOf(customers).clickOnItem(0);
        AlertDialog vehicles = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ayşe Yılmaz", shadowOf(vehicles).getTitle().toString());
        // 06XYZ99 is listed first, so item 1 below is 34ABC123.
        assertEquals("[06XYZ99 Renault Clio, 34ABC123 Renault Clio]", items(vehicles).toString());
        shadowOf(vehicles).clickOnItem(1);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VehicleHistoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("34ABC123", opened.getStringExtra("extra_plate"));
    }

    @Test
    public void theRadarListsOnlyTheDueVehicle() {
        // Due times are absolute epoch ms: 3 days ahead falls inside the radar window and 60 days
        // ahead outside it, so the count is 1.
        long day = 86400000L;
        insertVehicle(db, "34DUE01", System.currentTimeMillis() + 3 * day);
        insertVehicle(db, "34LATE02", System.currentTimeMillis() + 60 * day);
        MainActivity home = open();

        click(home.getWindow().getDecorView(), "🛠 Bakım Radarı  (1)");
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bakım Radarı (Yaklaşan Araçlar)", shadowOf(list).getTitle().toString());
        assertEquals(1, items(list).size());
        // Only the prefix is checked because the rest of the item depends on the current time.
        assertTrue(items(list).get(0).startsWith("34DUE01 (Renault Clio)  ·  "));
        shadowOf(list).clickOnItem(0);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // A radar pick offers the history and a reminder message; item 0 opens the history.
        assertEquals("[📜 Araç Geçmişini Aç, 📲 WhatsApp Bakım Hatırlatması Gönder]", items(menu).toString());
        shadowOf(menu).clickOnItem(0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VehicleHistoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("34DUE01", opened.getStringExtra("extra_plate"));
    }

    @Test
    public void deliveringAStoredSetMarksItDelivered() {
        // Saved before open(), so open() keeps LASTIK instead of writing OTO, and the tyre hotel
        // button appears.
        LocalizedStrings.saveSectorCode(app, "LASTIK");
        ContentValues set = new ContentValues();
        set.put("customer_name", "Ali Veli");
        set.put("plate_text", "34ABC123");
        set.put("tire_size", "205/55R16");
        set.put("shelf_location", "A3");
        set.put("stored_at", System.currentTimeMillis());
        set.put("created_at", System.currentTimeMillis());
        // No status is given, so the row starts with the table's default and counts as stored.
        long id = db.insertOrThrow("tire_storage", null, set);
        MainActivity home = open();

        click(home.getWindow().getDecorView(), "🏨 Lastik Oteli  (1)");
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[🏨 Raf A3 · Ali Veli · 34ABC123 · 205/55R16 × 4 adet]", items(list).toString());
        shadowOf(list).clickOnItem(0);
        // Item 0 of the set's action menu leads to the delivery confirmation.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Emanet Teslimi", shadowOf(confirm).getTitle().toString());
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        // Confirming changes the row's status rather than deleting it.
        assertEquals("TESLIM_EDILDI", DatabaseUtils.stringForQuery(db, "SELECT status FROM tire_storage WHERE id = ?", new String[]{String.valueOf(id)}));
        // The count leaves the button.
        assertNotNull(find(home.getWindow().getDecorView(), "🏨 Lastik Oteli"));
        // With no stored sets left the label has no count suffix.
        assertNull(find(home.getWindow().getDecorView(), "🏨 Lastik Oteli  (1)"));
    }

    @Test
    public void theSearchBoxOpensTheVehicleHistory() {
        MainActivity home = open();
        // Outer spaces are trimmed, but inner spaces and lower case reach the history screen as
        // typed.
        home.searchInput.setText("  34 abc 123 ");
        home.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VehicleHistoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("34 abc 123", opened.getStringExtra("extra_plate"));
    }

    @Test
    public void voiceSearchAsksTheRecognizerAndItsFirstResultOpensTheHistory() {
        MainActivity home = open();
        // The microphone button starts the recognizer for a result instead of searching.
        click(home.getWindow().getDecorView(), "🎤");
        Intent speech = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", speech.getAction());
        assertEquals("free_form", speech.getStringExtra("android.speech.extra.LANGUAGE_MODEL"));
        assertEquals("tr-TR", speech.getStringExtra("android.speech.extra.LANGUAGE"));
        // Turkish is asked first with English as an extra language, and offline recognition is
        // preferred.
        assertEquals("[tr-TR, en-US]", Arrays.toString(speech.getStringArrayExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES")));
        assertEquals("Plaka veya müşteri adı söyleyin...", speech.getStringExtra("android.speech.extra.PROMPT"));
        assertTrue(speech.getBooleanExtra("android.speech.extra.PREFER_OFFLINE", false));

        // Only the first result is used, trimmed; the second, different guess is ignored.
        shadowOf(home).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", new ArrayList<>(List.of(" 35 kl 456 ", "35 KL 465"))));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VehicleHistoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("35 kl 456", opened.getStringExtra("extra_plate"));
    }

    @Test
    public void errorPaths_emptyQueueAndBlankSearch() {
        MainActivity home = open();
        // An empty queue shows the label without a count, and the click shows a message instead of
        // a list.
        click(home.getWindow().getDecorView(), "⏳ Sırada / Tespitte");
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sırada / Tespitteki Araçlar", shadowOf(info).getTitle().toString());
        assertEquals("Sırada veya tespitte bekleyen araç bulunmuyor.", shadowOf(info).getMessage().toString());

        // A blank query starts no activity at all.
        home.searchInput.setText("   ");
        home.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theLicenceReCheckKeepsTheTypedSearchAndRefreshesTheBadge() throws Exception {
        // The licence re-check needs a server to talk to; finally removes it so other tests see no
        // host.
        System.setProperty("tamir.hosts", StubServer.start(0));
        try {
            MainActivity home = open();
            home.searchInput.setText("34 ab");
            // The router is invoked off the main thread and joined; idle() then runs what it
            // posted to the main looper.
            Thread recheck = new Thread(() -> new ActionRouter(home, 6).invoke());
            recheck.start();
            recheck.join(10000L);
            idle();
            // The refresh must keep what the user had typed in the search box.
            assertEquals("34 ab", home.searchInput.getText().toString());
            // The badge shows the licence state reported after the re-check.
            assertTrue(home.licenseBadge.getText().toString().contains("Doğrulama gerekli"));
        } finally {
            StubServer.stop();
            System.clearProperty("tamir.hosts");
        }
    }

    @Test
    public void belowAndroid7TheWarningClosesOrReportsAndCloses() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field shared by the JVM, so it is faked to 23 here and always
        // restored in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            MainActivity closed = Robolectric.buildActivity(MainActivity.class).setup().get();
            AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Desteklenmeyen Cihaz", shadowOf(warning).getTitle().toString());
            assertEquals("Kapat", warning.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
            // Close only finishes the activity and starts nothing.
            press(warning, AlertDialog.BUTTON_NEGATIVE);
            assertTrue(closed.isFinishing());
            assertNull(shadowOf(closed).getNextStartedActivity());

            MainActivity reported = Robolectric.buildActivity(MainActivity.class).setup().get();
            warning = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("WhatsApp ile Bildir", warning.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            // Report opens a message whose text names the Android release and device model, and
            // finishes the activity too.
            press(warning, AlertDialog.BUTTON_POSITIVE);
            Intent report = shadowOf(reported).getNextStartedActivity();
            String text = report.getData().getQueryParameter("text");
            assertTrue(report.getDataString().startsWith("https://wa.me/905550000000?text="));
            assertTrue(text, text.contains("Android " + Build.VERSION.RELEASE + " (") && text.contains(Build.MODEL + ") telefonumda desteklenmiyor"));
            assertTrue(reported.isFinishing());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    // ── helpers ──

    /** The home screen after the first start's choices (consent given, sector saved). */
    private MainActivity open() {
        // Any positive time counts as given consent, so 1 ms skips the dialog.
        prefs().edit().putLong("kvkk_onay", 1L).commit();
        // A sector saved by the test itself is kept; otherwise OTO is used.
        if (!prefs().contains("sektor")) LocalizedStrings.saveSectorCode(app, "OTO");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work the activity posted, so counts and lists are filled before the test clicks.
        idle();
        return home;
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE, the same file the app writes its first-start choices to.
        return app.getSharedPreferences("ayarlar", 0);
    }
}
