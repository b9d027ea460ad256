package com.bradetor.tamirkolay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bradetor.tamirkolay.ScreenTestSupport.*;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.ui.LocalizedStrings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// Atölye panosu (home screen, jobs H1-H19): each test opens MainActivity as the launcher does and drives
// its buttons, search box and dialogs; orders, vehicles and tyre sets are rows the check-in would write.
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ScreenTestSupport {

    @Test
    public void h1h2_firstStartStoresTheSectorAndTheBusiness() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // H3 comes first: the privacy consent, accepted.
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("KVKK Aydınlatma ve Onay", shadowOf(consent).getTitle().toString());
        press(consent, AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs().getLong("kvkk_onay", 0L) > 0L);

        AlertDialog sectors = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Çalışma Alanınızı Seçin", shadowOf(sectors).getTitle().toString());
        click(sectors.getWindow().getDecorView(), "🛞 Lastik & Jant");
        assertFalse(sectors.isShowing());
        assertEquals("LASTIK", prefs().getString("sektor", null));

        AlertDialog setup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("İşletme Bilgileri", shadowOf(setup).getTitle().toString());
        List<EditText> fields = views(setup.getWindow().getDecorView(), EditText.class);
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
    public void h4_theQueueListsOnlyWaitingOrdersAndOpensThePick() {
        long vehicle = insertVehicle(db, "34ABC123", 0L);
        long queued = insertOrder(db, "SRV-2026-0001", vehicle, "BEKLIYOR", 0);
        insertOrder(db, "SRV-2026-0002", vehicle, "LIFTE_TAMIRDE", 0);
        MainActivity home = open();

        click(home.getWindow().getDecorView(), "⏳ Sırada / Tespitte  (1)");
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sırada / Tespitteki Araçlar", shadowOf(list).getTitle().toString());
        assertEquals("[SRV-2026-0001 [Bekliyor]  ·  34ABC123 Renault Clio]", items(list).toString());
        shadowOf(list).clickOnItem(0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(queued, opened.getLongExtra("extra_order_id", -1));
    }

    @Test
    public void h5_aStatusPoolListsItsOrders() {
        long vehicle = insertVehicle(db, "34ABC123", 0L);
        insertOrder(db, "SRV-2026-0001", vehicle, "BEKLIYOR", 0);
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
    public void h8_theRadarListsOnlyTheDueVehicle() {
        long day = 86400000L;
        insertVehicle(db, "34DUE01", System.currentTimeMillis() + 3 * day);
        insertVehicle(db, "34LATE02", System.currentTimeMillis() + 60 * day);
        MainActivity home = open();

        click(home.getWindow().getDecorView(), "🛠 Bakım Radarı  (1)");
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bakım Radarı (Yaklaşan Araçlar)", shadowOf(list).getTitle().toString());
        assertEquals(1, items(list).size());
        assertTrue(items(list).get(0).startsWith("34DUE01 (Renault Clio)  ·  "));
        shadowOf(list).clickOnItem(0);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[📜 Araç Geçmişini Aç, 📲 WhatsApp Bakım Hatırlatması Gönder]", items(menu).toString());
        shadowOf(menu).clickOnItem(0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VehicleHistoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("34DUE01", opened.getStringExtra("extra_plate"));
    }

    @Test
    public void h9_deliveringAStoredSetMarksItDelivered() {
        LocalizedStrings.saveSectorCode(app, "LASTIK");
        ContentValues set = new ContentValues();
        set.put("customer_name", "Ali Veli");
        set.put("plate_text", "34ABC123");
        set.put("tire_size", "205/55R16");
        set.put("shelf_location", "A3");
        set.put("stored_at", System.currentTimeMillis());
        set.put("created_at", System.currentTimeMillis());
        long id = db.insertOrThrow("tire_storage", null, set);
        MainActivity home = open();

        click(home.getWindow().getDecorView(), "🏨 Lastik Oteli  (1)");
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[🏨 Raf A3 · Ali Veli · 34ABC123 · 205/55R16 × 4 adet]", items(list).toString());
        shadowOf(list).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Emanet Teslimi", shadowOf(confirm).getTitle().toString());
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        assertEquals("TESLIM_EDILDI", DatabaseUtils.stringForQuery(db, "SELECT status FROM tire_storage WHERE id = ?", new String[]{String.valueOf(id)}));
        // The count leaves the button.
        assertNotNull(find(home.getWindow().getDecorView(), "🏨 Lastik Oteli"));
        assertNull(find(home.getWindow().getDecorView(), "🏨 Lastik Oteli  (1)"));
    }

    @Test
    public void h15_theSearchBoxOpensTheVehicleHistory() {
        MainActivity home = open();
        home.searchInput.setText("  34 abc 123 ");
        home.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VehicleHistoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("34 abc 123", opened.getStringExtra("extra_plate"));
    }

    @Test
    public void errorPaths_emptyQueueAndBlankSearch() {
        MainActivity home = open();
        click(home.getWindow().getDecorView(), "⏳ Sırada / Tespitte");
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sırada / Tespitteki Araçlar", shadowOf(info).getTitle().toString());
        assertEquals("Sırada veya tespitte bekleyen araç bulunmuyor.", shadowOf(info).getMessage().toString());

        home.searchInput.setText("   ");
        home.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // ── helpers ──

    /** The home screen after the first start's choices (consent given, sector saved). */
    private MainActivity open() {
        prefs().edit().putLong("kvkk_onay", 1L).commit();
        if (!prefs().contains("sektor")) LocalizedStrings.saveSectorCode(app, "OTO");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return home;
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("ayarlar", 0);
    }
}
