/*
 * Opens VehicleHistoryActivity, with or without an extra_plate value, and checks how it finds a
 * vehicle's orders and lists them. It also checks that it opens an order and stops a new check-in
 * at the licence gate. Vehicles and orders are inserted directly through the ScreenTestSupport
 * helpers, and parts through AppDatabase.addServiceOrderItem, all before the screen is built.
 */
package com.bradetor.tamirkolay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bradetor.tamirkolay.ScreenTestSupport.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.ui.LocalizedStrings;
import data.AppDatabase;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

// Araç geçmişi (vehicle history): the screen as the search box, the radar and the scanner open it,
// with extra_plate; the orders are rows the check-in writes, their parts added through AppDatabase.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleHistoryTest extends ScreenTestSupport {

    @Test
    public void aPlateWithTwoOrdersListsBothNewestFirst() throws Exception {
        long vehicle = insertVehicle(db, "34ABC123", 0L);
        long first = insertOrder(db, "SRV-2026-0001", vehicle, "HAZIR", 85000);
        // The order inserted second, with total 95000, is the newer one and must be listed first.
        AppDatabase.addServiceOrderItem(helper, insertOrder(db, "SRV-2026-0002", vehicle, "LIFTE_TAMIRDE", 95000), "PARCA", "STOKTAN",
                "Fren Balatası", 1.0, 125000, 180000, null, null, null, "", false, 0);
        AppDatabase.addServiceOrderItem(helper, first, "PARCA", "MUSTERI_GETIRDI", "Silecek", 2.0, 0, 0, null, null, null, "", false, 0);
        // The plate arrives in lower case with spaces, so the screen has to match it to the stored
        // 34ABC123.
        VehicleHistoryActivity screen = open("34 abc 123");
        View root = screen.getWindow().getDecorView();
        savePng(root, new File("target/history.png"));

        List<String> texts = texts(root);
        int newer = texts.indexOf("SRV-2026-0002  ·  Lifte / Tamirde");
        int older = texts.indexOf("SRV-2026-0001  ·  Teslime Hazır");
        assertTrue(texts.toString(), newer > 0 && older > newer);
        assertTrue(texts.contains("İş emirleri (2)"));
        // Offsets +2 and +3 follow the layout: header, one text, then the item line and the total.
        // The item shows 180000 as 1.800,00 ₺, its sale price, not the 125000 cost.
        assertEquals("• Fren Balatası  1.800,00 ₺", texts.get(newer + 2));
        assertEquals("Toplam: 1.800,00 ₺", texts.get(newer + 3));
        // Quantity 2 is shown as × 2, and a part the customer brought shows that note instead of a
        // price.
        assertEquals("• Silecek × 2  (müşteri getirdi)", texts.get(older + 2));
    }

    @Test
    public void aPlateWithNoOrdersShowsTheEmptyState() {
        insertVehicle(db, "06XYZ99", 0L);
        VehicleHistoryActivity screen = open(null);
        // Opened without a plate, the typed lowercase search must still find 06XYZ99.
        screen.searchInput.setText("06xyz99");
        clickRow(screen.getWindow().getDecorView(), "🔍");
        List<String> texts = texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("06XYZ99"));
        // The vehicle is shown even with no orders, followed by the empty-state text.
        assertTrue(texts.toString(), texts.contains("Bu kayıt için henüz iş emri yok."));
    }

    @Test
    public void anOrderRowOpensTheOrderScreen() {
        long order = insertOrder(db, "SRV-2026-0001", insertVehicle(db, "34ABC123", 0L), "TESLIM_EDILDI", 0);
        VehicleHistoryActivity screen = open("34ABC123");
        clickRow(screen.getWindow().getDecorView(), "SRV-2026-0001  ·  Teslim Edildi");
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        // A default of -1 makes a missing extra_order_id fail the comparison.
        assertEquals(order, opened.getLongExtra("extra_order_id", -1));
    }

    @Test
    public void aNewCheckInForTheShownPlateStopsAtTheLicenceGate() {
        insertVehicle(db, "35KL456", 0L);
        VehicleHistoryActivity screen = open("35 kl 456");
        // The label is built through LocalizedStrings the same way the screen builds it.
        click(screen.getWindow().getDecorView(), "➕ " + LocalizedStrings.getNewRecordLabel(screen));
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        // In these runs the licence status cannot be verified, so the gate appears and no check-in
        // screen starts.
        assertEquals("Lisans Gerekli", shadowOf(gate).getTitle().toString());
        assertTrue(shadowOf(gate).getMessage().toString().startsWith("Lisans durumu doğrulanamadı."));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Closing the gate leaves the history open.
        gate.dismiss();
        idle();
        assertFalse(screen.isFinishing());
    }

    // ── helpers ──

    private VehicleHistoryActivity open(String plate) {
        Intent intent = new Intent(app, VehicleHistoryActivity.class);
        if (plate != null) intent.putExtra("extra_plate", plate);
        return Robolectric.buildActivity(VehicleHistoryActivity.class, intent).setup().get();
    }
}
