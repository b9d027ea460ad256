/*
 * Shared base and static helpers for Robolectric screen tests. Subclasses get a fresh Turkish-mode
 * database before each test and have it closed afterwards. Rows are inserted straight through
 * SQLiteDatabase with insertOrThrow. Finding views rests on a depth-first walk, views/collect,
 * that find, findContaining, findStarting, findHint and button then filter. The click helpers end
 * in tap or clickRow: they assert that a view was found, click it and then idle the main looper,
 * so posted work is done before the caller asserts. waitFor polls with idle between real sleeps,
 * and writePng measures, lays out and draws a view into a file.
 */
package com.bradetor.tamirkolay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.LocalizedStrings;
import data.AppDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// Ekran testlerinin ortak yardımcıları: veritabanı, görünüm arama, tıklama, diyaloglar, bekleme, PNG ve test verisi.
// Shared helpers of the screen tests: database, finding and clicking views, dialogs, waiting, PNGs and test rows.
abstract class ScreenTestSupport {

    // ── Veritabanı / database ──

    // Bu sınıfı genişleten testler Türkçe ve kendi veritabanıyla başlar; test bitince veritabanı kapanır.
    // Tests that extend this class start in Turkish with their own database, which is closed after the test.
    Application app;
    /**
     * Set in openTheDatabase; subclasses use db for direct inserts.
     */
    AppDatabase helper;
    SQLiteDatabase db;

    @Before
    public void openTheDatabase() {
        app = RuntimeEnvironment.getApplication();
        // Set to Turkish before any screen is built, so the texts that screens read match the
        // Turkish labels.
        LocalizedStrings.englishMode = false;
        // The shared instance from an earlier test points at that test's application, so it is
        // dropped before the helper is fetched.
        resetDatabase();
        helper = AppDatabase.Companion.getDatabaseHelper(app);
        db = helper.getWritableDatabase();
    }

    @After
    public void closeTheDatabase() {
        // Closes this test's database so that the next test starts from none.
        resetDatabase();
    }

    /** Closes and forgets the shared database; each test's application has its own data folder. */
    static void resetDatabase() {
        // Only closed when one exists; a test that never opened the database leaves it null.
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    /** A customer row. */
    static long insertCustomer(SQLiteDatabase db, String name, String phone) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("phone", phone);
        // A current-time stamp, so two inserts in the same test may carry equal values.
        v.put("created_at", System.currentTimeMillis());
        // Throws on a failed insert instead of returning −1, and otherwise returns the new row id.
        return db.insertOrThrow("customers", null, v);
    }

    /** A Renault Clio with this plate, due for service at nextServiceDate (0: none). */
    static long insertVehicle(SQLiteDatabase db, String plate, long nextServiceDate) {
        ContentValues v = new ContentValues();
        v.put("plate_or_serial", plate);
        v.put("brand", "Renault");
        v.put("model", "Clio");
        // 0 when no service is due.
        v.put("next_service_date", nextServiceDate);
        v.put("created_at", System.currentTimeMillis());
        return db.insertOrThrow("vehicles_or_devices", null, v);
    }

    /** An order of the vehicle in this status, at km. */
    static long insertOrder(SQLiteDatabase db, String no, long vehicleId, String status, int km) {
        ContentValues o = new ContentValues();
        o.put("order_no", no);
        o.put("vehicle_id", vehicleId);
        o.put("status", status);
        o.put("current_km", km);
        o.put("created_at", System.currentTimeMillis());
        // The caller passes the vehicle id returned by insertVehicle.
        return db.insertOrThrow("service_orders", null, o);
    }

    // ── Ekranlar / screens ──

    /** The order screen as the app opens it, with extra_order_id. */
    static OrderDetailActivity openOrder(Context ctx, long orderId) {
        // The order is picked only through the extra_order_id extra.
        Intent intent = new Intent(ctx, OrderDetailActivity.class).putExtra("extra_order_id", orderId);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    /** The check-in screen as the app has it after the licence gate: onCreate stops at the gate, so the form is built here. */
    static VehicleCheckInActivity checkInBehindTheGate() {
        VehicleCheckInActivity checkIn = Robolectric.buildActivity(VehicleCheckInActivity.class).setup().get();
        // Builds the form that onCreate skipped; the empty string is the argument the tests use.
        checkIn.buildForm("");
        return checkIn;
    }

    // ── Görünümler / views ──

    /** Every view of the type under root, depth first. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // A view that matches is added before its children, giving parent-first order.
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), type, out);
        }
    }

    /** The first view of the type under root, or null. */
    static <T extends View> T first(View root, Class<T> type) {
        List<T> all = views(root, type);
        // Null when nothing matches, so callers that click go through tap's null assertion.
        return all.isEmpty() ? null : all.get(0);
    }

    /** The non-empty texts under root that are visible (a hidden view hides its children too). */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collectTexts(root, out);
        return out;
    }

    private static void collectTexts(View v, List<String> out) {
        // A view that is not VISIBLE skips its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty texts are dropped, so blank labels never show up in the list.
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }

    /** The first shown text view whose text is text, or null. */
    static TextView find(View root, String text) {
        for (TextView v : views(root, TextView.class)) {
            // An exact match, and isShown also requires every ancestor to be visible.
            if (v.isShown() && text.contentEquals(v.getText())) return v;
        }
        return null;
    }

    /** The first text view, shown or not, whose text starts with textStart, or null. */
    static TextView findStarting(View root, String textStart) {
        for (TextView v : views(root, TextView.class)) {
            // Has no isShown check, so hidden views can match.
            if (v.getText().toString().startsWith(textStart)) return v;
        }
        return null;
    }

    /** The first shown text view whose text holds part, or null. */
    static TextView findContaining(View root, String part) {
        for (TextView v : views(root, TextView.class)) {
            if (v.isShown() && v.getText().toString().contains(part)) return v;
        }
        return null;
    }

    /** The first shown field whose hint holds hint, or null. */
    static EditText findHint(View root, String hint) {
        for (EditText v : views(root, EditText.class)) {
            // Fields without a hint are skipped rather than failing on null.
            if (v.isShown() && v.getHint() != null && v.getHint().toString().contains(hint)) return v;
        }
        return null;
    }

    /** The button whose text is text. */
    static Button button(View root, String text) {
        for (Button b : views(root, Button.class)) {
            if (text.contentEquals(b.getText())) return b;
        }
        // Fails the test outright instead of returning null.
        throw new AssertionError("no button " + text);
    }

    /** Clicks the shown view whose text is text (it must take the click), then lets the main looper run. */
    static void click(View root, String text) {
        // tap already asserts that the view exists; this also asserts that a listener took the
        // click.
        assertTrue(text, tap(find(root, text), text));
    }

    /** Clicks the first view whose text starts with textStart, then lets the main looper run; true if a listener took it. */
    static boolean clickStarting(View root, String textStart) {
        return tap(findStarting(root, textStart), textStart);
    }

    /** Clicks the first shown view whose text holds part, then lets the main looper run; true if a listener took it. */
    static boolean clickContaining(View root, String part) {
        return tap(findContaining(root, part), part);
    }

    /** Clicks the row holding the text: the text view or its nearest ancestor that takes clicks (a list row, a card). */
    static void clickRow(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view with text " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        assertTrue(text, v.performClick());
        // Lets the work posted by the click run before the caller checks anything.
        idle();
    }

    private static boolean tap(View v, String text) {
        assertNotNull("no view with text " + text, v);
        // performClick is true only if a click listener was set.
        boolean taken = v.performClick();
        // Idles the main looper even when the click was not taken.
        idle();
        return taken;
    }

    // ── Diyaloglar / dialogs ──

    /** The items of a list dialog. */
    static List<String> items(AlertDialog dialog) {
        ListView list = dialog.getListView();
        List<String> out = new ArrayList<>();
        // Each item becomes text through String.valueOf, so any adapter item type works.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(String.valueOf(list.getAdapter().getItem(i)));
        return out;
    }

    /** A dialog button; the framework hands the show and the click on through the main looper. */
    static void press(AlertDialog dialog, int which) {
        // Idling before the click lets a show that is still queued finish, so the button is ready.
        idle();
        assertTrue(dialog.getButton(which).performClick());
        idle();
    }

    // ── Bekleme / waiting ──

    static void idle() {
        // Runs every task on the main looper that is due at the current clock, without moving the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (other threads at work), at most 10 s. */
    static void waitFor(BooleanSupplier done) {
        // 10 s in real time.
        waitFor(done, 10_000);
    }

    static void waitFor(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Idles before each check, so work posted by other threads is run first.
            idle();
            if (done.getAsBoolean()) return;
            // Fails on the first check after the deadline.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than a checked exception.
                throw new AssertionError(e);
            }
        }
    }

    /** A local port nobody listens on. */
    static int closedPort() throws Exception {
        // Port 0 lets the system choose a free port, and the socket is closed on return, so
        // nothing is listening there afterwards.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    // ── Resim / picture ──

    /** Draws root at phone size (1080 × 2160) into a PNG. */
    static void savePng(View root, File file) throws Exception {
        writePng(root, 1080, 2160, file);
    }

    /** Draws the page at phone width and at the full height of its content. */
    static void saveWholePage(View root, File file) throws Exception {
        // With an unspecified height the page is measured at the full height of its content.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Never shorter than the 2160 phone height.
        writePng(root, 1080, Math.max(root.getMeasuredHeight(), 2160), file);
    }

    /** Lays root out at w × h and draws it into a PNG. */
    static void writePng(View root, int w, int h, File file) throws Exception {
        // Both sides are measured EXACTLY, so the view takes exactly w × h whatever its layout
        // params say.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        // Layout must follow measure; draw then uses these bounds.
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Creates the parent folders, such as target/, so that writing the file does not fail for
        // a missing directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
