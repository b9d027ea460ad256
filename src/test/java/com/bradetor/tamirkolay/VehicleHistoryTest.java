package com.bradetor.tamirkolay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.LocalizedStrings;
import data.AppDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// Araç geçmişi (vehicle history, jobs V1-V4): the screen as the search box, the radar and the scanner open it,
// with extra_plate; the orders are rows the check-in writes, their parts added through AppDatabase.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleHistoryTest {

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
    public void v2_aPlateWithTwoOrdersListsBothNewestFirst() throws Exception {
        long vehicle = vehicle("34ABC123");
        long first = order("SRV-2026-0001", vehicle, "HAZIR", 85000);
        AppDatabase.addServiceOrderItem(helper, order("SRV-2026-0002", vehicle, "LIFTE_TAMIRDE", 95000), "PARCA", "STOKTAN",
                "Fren Balatası", 1.0, 125000, 180000, null, null, null, "", false, 0);
        AppDatabase.addServiceOrderItem(helper, first, "PARCA", "MUSTERI_GETIRDI", "Silecek", 2.0, 0, 0, null, null, null, "", false, 0);
        VehicleHistoryActivity screen = open("34 abc 123");
        View root = screen.getWindow().getDecorView();
        savePng(root, new File("target/history.png"));

        List<String> texts = texts(root);
        int newer = texts.indexOf("SRV-2026-0002  ·  🔧 Lifte");
        int older = texts.indexOf("SRV-2026-0001  ·  ✅ Hazır");
        assertTrue(texts.toString(), newer > 0 && older > newer);
        assertTrue(texts.contains("İş emirleri (2)"));
        assertEquals("• Fren Balatası  1.800,00 ₺", texts.get(newer + 2));
        assertEquals("Toplam: 1.800,00 ₺", texts.get(newer + 3));
        assertEquals("• Silecek × 2  (müşteri getirdi)", texts.get(older + 2));
    }

    @Test
    public void v2_aPlateWithNoOrdersShowsTheEmptyState() {
        vehicle("06XYZ99");
        VehicleHistoryActivity screen = open(null);
        screen.searchInput.setText("06xyz99");
        click(screen.getWindow().getDecorView(), "🔍");
        List<String> texts = texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("06XYZ99"));
        assertTrue(texts.toString(), texts.contains("Bu kayıt için henüz iş emri yok."));
    }

    @Test
    public void v3_anOrderRowOpensTheOrderScreen() {
        long order = order("SRV-2026-0001", vehicle("34ABC123"), "TESLIM_EDILDI", 0);
        VehicleHistoryActivity screen = open("34ABC123");
        click(screen.getWindow().getDecorView(), "SRV-2026-0001  ·  🏁 Teslim Edildi");
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(order, opened.getLongExtra("extra_order_id", -1));
    }

    // ── helpers ──

    private VehicleHistoryActivity open(String plate) {
        Intent intent = new Intent(app, VehicleHistoryActivity.class);
        if (plate != null) intent.putExtra("extra_plate", plate);
        return Robolectric.buildActivity(VehicleHistoryActivity.class, intent).setup().get();
    }

    private long vehicle(String plate) {
        ContentValues v = new ContentValues();
        v.put("plate_or_serial", plate);
        v.put("brand", "Renault");
        v.put("model", "Clio");
        v.put("created_at", System.currentTimeMillis());
        return db.insertOrThrow("vehicles_or_devices", null, v);
    }

    private long order(String no, long vehicleId, String status, int km) {
        ContentValues o = new ContentValues();
        o.put("order_no", no);
        o.put("vehicle_id", vehicleId);
        o.put("status", status);
        o.put("current_km", km);
        o.put("created_at", System.currentTimeMillis());
        return db.insertOrThrow("service_orders", null, o);
    }

    /** Clicks the view with this text, or the nearest ancestor that takes clicks (an order card). */
    private static void click(View root, String text) {
        View v = null;
        for (TextView t : views(root)) {
            if (t.isShown() && text.contentEquals(t.getText())) v = t;
        }
        assertNotNull("no view with text " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        assertTrue(v.performClick());
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView v : views(root)) {
            if (v.isShown() && v.getText().length() > 0) out.add(v.getText().toString());
        }
        return out;
    }

    private static List<TextView> views(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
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
