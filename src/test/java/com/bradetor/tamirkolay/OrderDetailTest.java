/*
 * Exercises the order detail screen end to end: each test builds a customer, vehicle and pending
 * order directly in the database with newOrder, opens the screen, drives it through its buttons,
 * dialogs and Robolectric shadows, then reads the tables back with row. Money is stored in integer
 * minor units (800 typed becomes 80000), so SQL results are compared as text while the screen
 * shows formatted amounts such as "1.040,00 ₺". English mode is on, so most labels are English,
 * although some toasts, notes and payment labels stay Turkish as asserted. clickForDialog, choose
 * and field find widgets by visible text or hint. The database is reset before and after each
 * test, and customerId, vehicleId and orderNo are only set by newOrder.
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
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.ui.LocalizedStrings;
import app.ui.SignatureView;

import data.AppDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// İş emri detay ekranı: siparişler AppDatabase ile kurulur, her iş ekranın
// düğmeleri ve dinleyicileri üzerinden yürür (the order screen, driven through its buttons).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderDetailTest {

    /**
     * Check-in attributes stored on every new order; several tests assert that they come back
     * unchanged, so any header update that rewrites attributes_json would fail them.
     */
    private static final String ATTRS = "{\"tire_size\":\"205/55 R16\",\"job_type\":\"BALANS\"}";

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The helper is fetched in setUp after the reset; the three fields below are filled by
     * newOrder and only hold values once a test has called it.
     */
    private AppDatabase db;
    private long customerId;
    private long vehicleId;
    private String orderNo;

    @Before
    public void setUp() {
        // The static flag is set for every test so labels such as "Add Part / Oil" and "Change
        // Status" match.
        LocalizedStrings.englishMode = true;
        // Cleared before the helper is fetched, so the helper starts on empty tables whatever the
        // previous test left.
        resetDatabase();
        db = AppDatabase.Companion.getDatabaseHelper(ctx);
    }

    @After
    public void tearDown() {
        resetDatabase();
    }

    // ── Parts ──────────────────────────────────────────────────────────

    @Test
    public void partFromSupplierOnOpenAccountWritesItemAndSupplierDebt() throws Exception {
        // The supplier's phone is later used for the WhatsApp parts order.
        long supplierId = AppDatabase.addSupplier(db, "Yıldız Oto Yedek", "0532 000 00 00");
        long id = newOrder(85000);
        OrderDetailActivity a = openOrder(ctx, id);

        AlertDialog part = clickForDialog(a, "Add Part / Oil");
        View form = part.getWindow().getDecorView();
        field(form, "Part Name").setText("Ön Fren Balatası");
        field(form, "Brand / OEM").setText("Bosch");
        field(form, "Buy Price").setText("800");
        // The markup button sets Sell Price from Buy Price: 800 × 1.30 = 1040, written as
        // "1040.00".
        clickContaining(form, "+%30");
        assertEquals("1040.00", field(form, "Sell Price").getText().toString());
        press(part, AlertDialog.BUTTON_POSITIVE);

        // Prices are saved in minor units: 800 becomes 80000 cost and 1040 becomes 104000 price;
        // the open-account purchase also writes a supplier debt row of the same 80000 tagged with
        // the vehicle plate.
        assertEquals("PARCACIDAN|" + supplierId + "|ACIK_HESAP_BORC|80000|104000",
                row("SELECT source_type, supplier_id, supplier_payment_status, total_cost, total_price FROM service_order_items WHERE service_order_id = ?", id));
        assertEquals("PARCA_ALIMI_ACIK_HESAP|80000|34ABC123",
                row("SELECT transaction_type, amount, plate_text FROM supplier_transactions WHERE supplier_id = ?", supplierId));
        // The hold box is ticked by default: the order waits for the part.
        assertEquals("PARCA_BEKLIYOR", status(id));
        // The item line shows the part name followed by its brand in brackets.
        assertTrue(texts(a.getWindow().getDecorView()).contains("Ön Fren Balatası [Bosch]"));
    }

    @Test
    public void partFromStockMovesStockAndRetriesOnInsufficientStock() throws Exception {
        // The product starts with 5 units at a cost of 100000 and a price of 150000, as set in
        // newProduct.
        long productId = newProduct("Motor Yağı 5W-30", 5.0);
        long id = newOrder(85000);
        OrderDetailActivity a = openOrder(ctx, id);

        AlertDialog part = clickForDialog(a, "Add Part / Oil");
        View form = part.getWindow().getDecorView();
        clickContaining(form, "From Stock");
        clickContaining(form, "Select from Inventory");
        choose(ShadowAlertDialog.getLatestAlertDialog(), "Motor Yağı 5W-30");
        // Picking from inventory fills Buy Price from the product's cost 100000, shown as
        // "1000,00" with a comma, unlike the "1040.00" the markup button writes.
        assertEquals("1000,00", field(form, "Buy Price").getText().toString());
        field(form, "Quantity").setText("2");
        press(part, AlertDialog.BUTTON_POSITIVE);

        // Two units leave 5 − 2 = 3 in stock, an OUT move of −2 noting the order number, and an
        // item priced 2 × 150000 = 300000.
        assertEquals("3.0", row("SELECT printf('%.1f', stock) FROM products WHERE id = ?", productId));
        assertEquals("OUT|-2.0|İş emri: " + orderNo, row("SELECT kind, printf('%.1f', qty), note FROM stock_moves WHERE product_id = ?", productId));
        assertEquals("STOKTAN|" + productId + "|300000", row("SELECT source_type, product_id, total_price FROM service_order_items WHERE service_order_id = ?", id));

        // 4 more than the 3 left: refused, then added anyway after the confirm.
        part = clickForDialog(a, "Add Part / Oil");
        form = part.getWindow().getDecorView();
        clickContaining(form, "From Stock");
        field(form, "Part Name").setText("Motor Yağı 5W-30");
        field(form, "Quantity").setText("4");
        press(part, AlertDialog.BUTTON_POSITIVE);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(refused).getMessage().toString().startsWith("Yetersiz stok! Mevcut: 3.0, İstenen: 4.0"));
        // Stock is untouched while the refusal dialog waits for an answer.
        assertEquals("3.0", row("SELECT printf('%.1f', stock) FROM products WHERE id = ?", productId));
        // Confirming adds the item anyway, so stock goes to 3 − 4 = −1; negative stock is allowed.
        press(refused, AlertDialog.BUTTON_POSITIVE);
        assertEquals("-1.0", row("SELECT printf('%.1f', stock) FROM products WHERE id = ?", productId));
        assertEquals("2", row("SELECT COUNT(*) FROM service_order_items WHERE service_order_id = ?", id));
    }

    @Test
    public void customerSuppliedPartHasZeroPricesAndQuantityZeroIsRefused() throws Exception {
        long id = newOrder(85000);
        OrderDetailActivity a = openOrder(ctx, id);

        AlertDialog part = clickForDialog(a, "Add Part / Oil");
        View form = part.getWindow().getDecorView();
        clickContaining(form, "Customer Provided");
        // In customer-provided mode no field with the Buy Price hint can be found.
        assertEquals(null, findHint(form, "Buy Price"));
        field(form, "Part Name").setText("Silecek Süpürgesi");
        field(form, "Quantity").setText("0");
        // Quantity 0 is rejected with a toast and no item row is written.
        press(part, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Quantity must be greater than zero.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", row("SELECT COUNT(*) FROM service_order_items WHERE service_order_id = ?", id));

        part = clickForDialog(a, "Add Part / Oil");
        form = part.getWindow().getDecorView();
        clickContaining(form, "Customer Provided");
        field(form, "Part Name").setText("Silecek Süpürgesi");
        field(form, "Quantity").setText("2");
        press(part, AlertDialog.BUTTON_POSITIVE);
        // Customer-provided items are stored with every price and cost at zero.
        assertEquals("MUSTERI_GETIRDI|0|0|0|0", row("SELECT source_type, buy_price, unit_price, total_cost, total_price FROM service_order_items WHERE service_order_id = ?", id));
        // Unlike the supplier part, this item leaves the order's status at BEKLIYOR.
        assertEquals("BEKLIYOR", status(id));
        assertTrue(texts(a.getWindow().getDecorView()).contains("2 × Customer Provided (0 ₺)"));
    }

    @Test
    public void deletingAnItemReversesStockAndSupplierDebt() throws Exception {
        long supplierId = AppDatabase.addSupplier(db, "Yıldız Oto Yedek", "0532 000 00 00");
        long productId = newProduct("Motor Yağı 5W-30", 5.0);
        long id = newOrder(85000);
        // Items are inserted directly, bypassing the dialog, so only the deletion path is
        // exercised.
        AppDatabase.addServiceOrderItem(db, id, "PARCA", "STOKTAN", "Motor Yağı 5W-30", 2.0, 100000, 150000, null, null, null, "", false, 0);
        AppDatabase.addServiceOrderItem(db, id, "PARCA", "PARCACIDAN", "Ön Fren Balatası", 1.0, 80000, 104000, supplierId, "Yıldız Oto Yedek", "ACIK_HESAP_BORC", "Bosch", false, 0);
        OrderDetailActivity a = openOrder(ctx, id);

        // English labels: the menu picks its action by the label's emoji, not by Turkish words.
        for (int i = 0; i < 2; i++) {
            clickContaining(a.getWindow().getDecorView(), "Actions");
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            choose(menu, "🗑 Delete Item");
            press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        }

        assertEquals("0", row("SELECT COUNT(*) FROM service_order_items WHERE service_order_id = ?", id));
        // Stock ends at 5.0, so the direct insert took 2 units out and the deletion put them back,
        // with an IN move whose note names the order.
        assertEquals("5.0", row("SELECT printf('%.1f', stock) FROM products WHERE id = ?", productId));
        assertEquals("IN|2.0|Kalem silindi iadesi: " + orderNo, row("SELECT kind, printf('%.1f', qty), note FROM stock_moves WHERE kind = 'IN' AND product_id = ?", productId));
        // The supplier debt row is removed outright rather than offset, unlike cancellation, which
        // adds a negative row.
        assertEquals("0", row("SELECT COUNT(*) FROM supplier_transactions WHERE supplier_id = ?", supplierId));
        assertTrue(texts(a.getWindow().getDecorView()).contains("No items yet."));
    }

    @Test
    public void partsOrderGoesToTheSupplierAndADefectiveReturnCreditsThem() throws Exception {
        long supplierId = AppDatabase.addSupplier(db, "Yıldız Oto Yedek", "0532 000 00 00");
        long id = newOrder(85000);
        AppDatabase.addServiceOrderItem(db, id, "PARCA", "PARCACIDAN", "Ön Fren Balatası", 1.0, 80000, 104000, supplierId, "Yıldız Oto Yedek", "ACIK_HESAP_BORC", "Bosch", false, 0);
        OrderDetailActivity a = openOrder(ctx, id);

        // Confirming opens a wa.me chat whose path is the supplier's number as digits, with its
        // leading 0 replaced by 90.
        press(clickForDialog(a, "Order Parts via WhatsApp"), AlertDialog.BUTTON_POSITIVE);
        Uri sent = shadowOf(a).getNextStartedActivity().getData();
        assertEquals("wa.me/905320000000", sent.getHost() + sent.getPath());
        assertTrue(sent.getQueryParameter("text"), sent.getQueryParameter("text").contains("• Ön Fren Balatası [Bosch] - 1.0 Adet"));
        // Sending the parts order also puts the order on hold for parts.
        assertEquals("PARCA_BEKLIYOR", status(id));

        // A double tap opens the item's menu twice; the second return records and offers nothing.
        clickContaining(a.getWindow().getDecorView(), "Actions");
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        clickContaining(a.getWindow().getDecorView(), "Actions");
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // The first return marks the item and credits the supplier with the item's cost as −80000.
        choose(menu, "⚠ Defective Part Return");
        assertEquals("1", row("SELECT is_defective_returned FROM service_order_items WHERE service_order_id = ?", id));
        assertEquals("-80000", row("SELECT amount FROM supplier_transactions WHERE transaction_type = 'ARIZALI_PARCA_IADE' AND supplier_id = ?", supplierId));
        assertTrue(texts(a.getWindow().getDecorView()).contains("⚠ Defective part returned to supplier"));
        AlertDialog recorded = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Debt reduced. Send WhatsApp defect notification?", shadowOf(recorded).getMessage().toString());
        // Choosing the same action in the stale second menu opens no new dialog, since the latest
        // dialog is still the one from the first return.
        choose(again, "⚠ Defective Part Return");
        assertEquals(recorded, ShadowAlertDialog.getLatestAlertDialog());

        // A part with no supplier on record: marked returned, but no debt is said to be reduced.
        db.getWritableDatabase().execSQL("DELETE FROM service_order_items");
        AppDatabase.addServiceOrderItem(db, id, "PARCA", "PARCACIDAN", "Silecek Süpürgesi", 1.0, 0, 30000, null, null, null, "", false, 0);
        // refreshUi rebuilds the item rows from the table, since the rows were changed behind the
        // screen's back.
        a.refreshUi();
        clickContaining(a.getWindow().getDecorView(), "Actions");
        choose(ShadowAlertDialog.getLatestAlertDialog(), "⚠ Defective Part Return");
        assertEquals("1", row("SELECT is_defective_returned FROM service_order_items WHERE service_order_id = ?", id));
        // Without a supplier the message drops the debt-reduced sentence but still offers the
        // notification.
        assertEquals("Send WhatsApp defect notification?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    // ── Labour, status, cancel, delivery ─────────────

    @Test
    public void labourIsAddedOnceAndKeepsTheHeader() throws Exception {
        long id = newOrder(85000);
        OrderDetailActivity a = openOrder(ctx, id);

        AlertDialog labour = clickForDialog(a, "Add Labor");
        field(labour.getWindow().getDecorView(), "Amount").setText("500");
        press(labour, AlertDialog.BUTTON_POSITIVE);

        // 500 typed becomes labour cost 50000, while current_km and the check-in attributes keep
        // their values.
        assertEquals("50000|85000|" + ATTRS, row("SELECT labor_cost, current_km, attributes_json FROM service_orders WHERE id = ?", id));
        assertTrue(texts(a.getWindow().getDecorView()).contains("500,00 ₺"));
    }

    @Test
    public void statusMovesFollowTheTableAndARefusedMoveIsShown() throws Exception {
        long id = newOrder(85000);
        OrderDetailActivity a = openOrder(ctx, id);

        // Customer approval moves a pending order straight to LIFTE_TAMIRDE.
        clickContaining(a.getWindow().getDecorView(), "Customer Approved");
        assertEquals("LIFTE_TAMIRDE", status(id));
        // Hold and arrival each ask for confirmation first; idle lets the status change and the
        // screen refresh finish.
        clickForDialog(a, "Hold for Parts").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("PARCA_BEKLIYOR", status(id));
        clickForDialog(a, "Parts Arrived").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("LIFTE_TAMIRDE", status(id));

        AlertDialog change = clickForDialog(a, "Change Status");
        // From LIFTE_TAMIRDE the status menu offers only the moves the transition table allows.
        assertEquals("[Awaiting Parts, Ready, Cancel Order]", items(change).toString());
        choose(change, "Ready");
        assertEquals("HAZIR", status(id));

        // HAZIR -> PARCA_BEKLIYOR is not in the table.
        clickForDialog(a, "Hold for Parts").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Geçersiz durum geçişi: HAZIR -> PARCA_BEKLIYOR", ShadowToast.getTextOfLatestToast());
        assertEquals("HAZIR", status(id));
    }

    @Test
    public void cancelReversesStockSupplierAndCash() throws Exception {
        long supplierId = AppDatabase.addSupplier(db, "Yıldız Oto Yedek", "0532 000 00 00");
        long productId = newProduct("Motor Yağı 5W-30", 5.0);
        long id = newOrder(85000);
        // The stock item takes 2 of 5 units; the two supplier items are on open account (80000)
        // and paid in cash (20000).
        AppDatabase.addServiceOrderItem(db, id, "PARCA", "STOKTAN", "Motor Yağı 5W-30", 2.0, 100000, 150000, null, null, null, "", false, 0);
        AppDatabase.addServiceOrderItem(db, id, "PARCA", "PARCACIDAN", "Ön Fren Balatası", 1.0, 80000, 104000, supplierId, "Yıldız Oto Yedek", "ACIK_HESAP_BORC", "", false, 0);
        AppDatabase.addServiceOrderItem(db, id, "PARCA", "PARCACIDAN", "Hava Filtresi", 1.0, 20000, 30000, supplierId, "Yıldız Oto Yedek", "PESIN_ODENDI", "", false, 0);
        OrderDetailActivity a = openOrder(ctx, id);

        AlertDialog change = clickForDialog(a, "Change Status");
        // A pending order's menu lists four moves, including cancel.
        assertEquals("[In Diagnosis, In Repair, Awaiting Parts, Cancel Order]", items(change).toString());
        choose(change, "Cancel Order");

        assertEquals("IPTAL", status(id));
        // Cancelling returns the 2 units with an IN move noting the order, so stock is back at
        // 5.0.
        assertEquals("5.0", row("SELECT printf('%.1f', stock) FROM products WHERE id = ?", productId));
        assertEquals("2.0|İş emri iptal: " + orderNo, row("SELECT printf('%.1f', qty), note FROM stock_moves WHERE kind = 'IN' AND product_id = ?", productId));
        // The open-account debt of 80000 is offset by a −80000 row, and the supplier's rows sum to
        // 0.
        assertEquals("-80000", row("SELECT amount FROM supplier_transactions WHERE transaction_type = 'SIPARIS_IPTAL' AND supplier_id = ?", supplierId));
        assertEquals("0", row("SELECT SUM(amount) FROM supplier_transactions WHERE supplier_id = ?", supplierId));
        // The part paid in cash comes back as a 20000 cash IN.
        assertEquals("20000", row("SELECT amount FROM cash_moves WHERE kind = 'IN' AND note LIKE ?", "İptal: Parça peşin iadesi%"));
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.contains("Cancelled"));
        // Once the order is cancelled, the add-part button is no longer shown.
        assertFalse(shown.contains("➕ Add Part / Oil"));
    }

    @Test
    public void deliverInCashAndOnCreditThenReopen() throws Exception {
        long id = newOrder(85000);
        AppDatabase.addServiceOrderItem(db, id, "PARCA", "PARCACIDAN", "Ön Fren Balatası", 1.0, 60000, 100000, null, null, null, "", false, 0);
        OrderDetailActivity a = openOrder(ctx, id);
        long before = System.currentTimeMillis();

        AlertDialog deliver = clickForDialog(a, "DELIVER AND COLLECT");
        View form = deliver.getWindow().getDecorView();
        // The paid amount defaults to the grand total of 100000, shown as "1000,00", and the next
        // service km to 85000 + 10000 = 95000.
        assertEquals("1000,00", field(form, "Paid Amount").getText().toString());
        assertEquals("95000", field(form, "Next Service KM").getText().toString());
        press(deliver, AlertDialog.BUTTON_POSITIVE);

        // Delivery freezes the totals: parts sales 100000, cost 60000, grand total 100000 with no
        // labour, and net profit 100000 − 60000 = 40000; the check-in fields stay intact.
        assertEquals("TESLIM_EDILDI|100000|NAKIT|100000|60000|100000|40000|1/2|Frenden ses geliyor|" + ATTRS,
                row("SELECT status, paid_amount, payment_method, snapshot_parts_sales, snapshot_parts_cost, snapshot_grand_total, snapshot_net_profit, fuel_level, complaint, attributes_json FROM service_orders WHERE id = ?", id));
        assertEquals("100000|İş emri tahsilatı: " + orderNo, row("SELECT amount, note FROM cash_moves WHERE kind = 'IN'"));
        assertEquals("85000|95000", row("SELECT last_km, next_service_km FROM vehicles_or_devices WHERE id = ?", vehicleId));
        // The next service date is at least 365 days after the moment just before delivery.
        assertTrue(Long.parseLong(row("SELECT next_service_date FROM vehicles_or_devices WHERE id = ?", vehicleId)) >= before + 365L * 86400000L);
        assertEquals("Delivered", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Reopening sets the status back to LIFTE_TAMIRDE, zeroes the paid amount and snapshot,
        // and writes a 100000 cash OUT that undoes the collection.
        clickForDialog(a, "Reopen Order").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("LIFTE_TAMIRDE|0|0", row("SELECT status, paid_amount, snapshot_grand_total FROM service_orders WHERE id = ?", id));
        assertEquals("100000", row("SELECT amount FROM cash_moves WHERE kind = 'OUT' AND note = ?", "İş emri yeniden açıldı (tahsilat iptal): " + orderNo));

        // On credit: the whole total goes to the customer's ledger.
        deliver = clickForDialog(a, "DELIVER AND COLLECT");
        form = deliver.getWindow().getDecorView();
        // The credit option zeroes the paid amount, so the whole 100000 goes to the customer's
        // ledger instead of the till.
        clickContaining(form, "Veresiye");
        assertEquals("0,00", field(form, "Paid Amount").getText().toString());
        press(deliver, AlertDialog.BUTTON_POSITIVE);
        assertEquals("TESLIM_EDILDI|VERESIYE", row("SELECT status, payment_method FROM service_orders WHERE id = ?", id));
        assertEquals(customerId + "|100000|SERVICE_ORDER|İş emri veresiyesi: " + orderNo, row("SELECT customer_id, amount, kind, note FROM ledger WHERE service_order_id = ?", id));
        // There is still one cash IN, from the first delivery: a credit delivery collects no cash.
        assertEquals("1", row("SELECT COUNT(*) FROM cash_moves WHERE kind = 'IN'"));

        clickForDialog(a, "Reopen Order").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("LIFTE_TAMIRDE", status(id));
        // Reopening a credit delivery deletes its ledger row.
        assertEquals("0", row("SELECT COUNT(*) FROM ledger WHERE service_order_id = ?", id));
    }

    // ── Costs, customer contact, tyre hotel, dictation ──

    @Test
    public void costsShowOnTapAndHideAfterTenSecondsAndShowAlwaysWhenHidingIsOff() throws Exception {
        long id = newOrder(85000);
        AppDatabase.addServiceOrderItem(db, id, "PARCA", "PARCACIDAN", "Hava Filtresi", 2.0, 15000, 22500, null, null, null, "", false, 0);
        OrderDetailActivity a = openOrder(ctx, id);
        View root = a.getWindow().getDecorView();
        // Costs are hidden by default, so the 300,00 parts cost is not shown at first.
        assertFalse(texts(root).contains("300,00 ₺"));
        click(root, "👁 Show Cost");
        // Parts cost 2 × 150,00 and net profit 450,00 − 300,00.
        assertTrue(texts(root).containsAll(List.of("300,00 ₺", "150,00 ₺", "🙈 Hide Cost")));
        // Advancing the main looper by ten seconds runs the timer that masks the costs again as
        // "**** TL".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(texts(root).contains("300,00 ₺"));
        assertTrue(texts(root).contains("**** TL"));

        // commit writes synchronously, so the fresh screen opened next reads the setting that
        // turns hiding off.
        ctx.getSharedPreferences("ayarlar", 0).edit().putBoolean("maliyet_gizle", false).commit();
        List<String> shown = texts(openOrder(ctx, id).getWindow().getDecorView());
        assertTrue(shown.containsAll(List.of("300,00 ₺", "150,00 ₺")));
        assertFalse(shown.contains("**** TL") || shown.contains("👁 Show Cost"));
    }

    @Test
    public void callAndWhatsAppGoToTheCustomersNumber() throws Exception {
        long id = newOrder(85000);
        db.getWritableDatabase().execSQL("UPDATE customers SET phone = ? WHERE id = ?", new Object[]{"+90 542 333 44 55", customerId});
        OrderDetailActivity a = openOrder(ctx, id);
        click(a.getWindow().getDecorView(), "📞 Call");
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI keeps the number as stored, with the plus sign and spaces percent-encoded.
        assertEquals("tel:%2B90%20542%20333%2044%2055", dial.getDataString());
        click(a.getWindow().getDecorView(), "💬 WhatsApp");
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The WhatsApp link keeps only the digits of the same number.
        assertEquals("https://wa.me/905423334455", chat.getDataString());
    }

    @Test
    public void theOrdersStoredTyresAreDeliveredFromTheOrder() throws Exception {
        long id = newOrder(85000);
        ContentValues set = new ContentValues();
        set.put("customer_name", "Ayşe Yılmaz");
        set.put("tire_brand", "Michelin");
        set.put("tire_size", "195/65 R15");
        set.put("shelf_location", "B2");
        set.put("stored_at", System.currentTimeMillis());
        set.put("created_at", System.currentTimeMillis());
        long tyres = db.getWritableDatabase().insertOrThrow("tire_storage", null, set);
        // This overwrites the check-in attributes with just a tire_storage_id pointing at the new
        // row, which links the stored tyres to the order.
        db.getWritableDatabase().execSQL("UPDATE service_orders SET attributes_json = ? WHERE id = ?", new Object[]{"{\"tire_storage_id\":" + tyres + "}", id});
        OrderDetailActivity a = openOrder(ctx, id);
        // The card shows 4 pcs although no count was inserted, along with brand, size, shelf and
        // the in-storage status.
        assertTrue(texts(a.getWindow().getDecorView()).contains("🏨 Tire Hotel: 4 pcs Michelin 195/65 R15 · Shelf: B2\nStatus: In storage"));

        AlertDialog confirm = clickForDialog(a, "Deliver Stored Tires");
        assertEquals("Storage Delivery", shadowOf(confirm).getTitle().toString());
        assertEquals("Deliver 4 tires from shelf B2 to customer?", shadowOf(confirm).getMessage().toString());
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        // Delivery sets the storage row to TESLIM_EDILDI and stamps delivered_at, which the
        // comparison prints as 1.
        assertEquals("TESLIM_EDILDI|1", row("SELECT status, delivered_at > 0 FROM tire_storage WHERE id = ?", tyres));
        assertTrue(findContaining(a.getWindow().getDecorView(), "\nStatus: Delivered (") != null);
        // After delivery the card shows a delivered status with a date in brackets, and the
        // deliver button is gone.
        assertTrue(findContaining(a.getWindow().getDecorView(), "Deliver Stored Tires") == null);
    }

    @Test
    public void dictationIsAppendedToTheFieldItWasStartedFrom() throws Exception {
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "com.example.speech";
        recognizer.activityInfo.name = "com.example.speech.Recognizer";
        // Registers an activity for the speech action, so the package manager resolves the
        // recognizer intent the Voice button starts.
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent("android.speech.action.RECOGNIZE_SPEECH"), recognizer);
        long id = newOrder(85000);
        OrderDetailActivity a = openOrder(ctx, id);

        AlertDialog note = clickForDialog(a, "Deferred Repairs Note");
        EditText field = field(note.getWindow().getDecorView(), "Timing belt worn");
        field.setText("Akü zayıf");
        click(note.getWindow().getDecorView(), "🎤 Voice");
        Intent speech = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("Say the deferred work note...", speech.getStringExtra("android.speech.extra.PROMPT"));
        // The recogniser returns two alternatives; only the first is used.
        shadowOf(a).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", new ArrayList<>(List.of(" arka balata bitmek üzere ", "arka"))));
        idle();
        // The first alternative is trimmed and appended to the existing text after ", ", giving
        // "Akü zayıf, arka balata bitmek üzere".
        assertEquals("Akü zayıf, arka balata bitmek üzere", field.getText().toString());
    }

    // ── Maintenance package and header updates ─────

    @Test
    public void maintenancePackageAddsPartsAndLabourAndSetsNextKmAndDate() throws Exception {
        long id = newOrder(85000);
        OrderDetailActivity a = openOrder(ctx, id);
        long before = System.currentTimeMillis();

        AlertDialog packages = clickForDialog(a, "Maintenance Package");
        // Packages are listed in ascending km order, starting with the 10.000 km one.
        assertEquals("10.000 KM Maintenance", items(packages).get(0));
        choose(packages, "60.000 KM Maintenance");
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);

        // A check is labour; an oil check, like every change, stays a part from a supplier.
        assertEquals("PARCA|PARCACIDAN|Ağır Bakım: Motor Yağı ve Tüm Filtreler, PARCA|PARCACIDAN|Antifriz (Soğutma Sıvısı) Değişimi, "
                        + "ISCILIK|ISCILIK_HIZMET|Triger Kayışı / Zincir ve V-Kayış Kontrolü, PARCA|PARCACIDAN|Şanzıman / Diferansiyel Yağı Kontrolü",
                row("SELECT GROUP_CONCAT(item_type || '|' || source_type || '|' || item_name, ', ') FROM (SELECT * FROM service_order_items WHERE service_order_id = ? ORDER BY id)", id));
        // Package items are added at zero price, so their total is 0.
        assertEquals("0", row("SELECT SUM(total_price) FROM service_order_items WHERE service_order_id = ?", id));
        View page = a.getWindow().getDecorView();
        assertNotNull(findStarting(page, "🔧 Labor"));
        assertNotNull(findStarting(page, "🏪 From Supplier"));
        // The next km becomes 85000 + 60000 = 145000, on the order and on the vehicle.
        assertEquals("145000", row("SELECT next_km FROM service_orders WHERE id = ?", id));
        assertEquals("145000", row("SELECT next_service_km FROM vehicles_or_devices WHERE id = ?", vehicleId));
        long nextDate = Long.parseLong(row("SELECT next_date FROM service_orders WHERE id = ?", id));
        // The next date is 36 months of 30 days after now, bounded by the times before and after
        // the package was added.
        assertTrue(nextDate >= before + 36 * 30L * 86400000L && nextDate <= System.currentTimeMillis() + 36 * 30L * 86400000L);
        assertEquals("Package added, next km/date updated.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deferredNoteBodyDamageAndOilCardKeepTheCheckInAttributes() throws Exception {
        long id = newOrder(85000);
        OrderDetailActivity a = openOrder(ctx, id);

        AlertDialog note = clickForDialog(a, "Deferred Repairs Note");
        // Tapping a preset chip adds its text to the deferred-work note.
        clickContaining(note.getWindow().getDecorView(), "Triger Kayışı Riskli");
        press(note, AlertDialog.BUTTON_POSITIVE);

        AlertDialog report = clickForDialog(a, "Body Damage Map");
        // Choosing a body area opens a second dialog of damage kinds, and choosing a kind there
        // records it before Save.
        clickContaining(report.getWindow().getDecorView(), "Front Bumper");
        clickContaining(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Çizik");
        clickContaining(report.getWindow().getDecorView(), "Save");
        idle();

        AlertDialog oil = clickForDialog(a, "Oil & Maintenance Card");
        View card = oil.getWindow().getDecorView();
        clickContaining(card, "Engine Oil Changed");
        field(card, "Oil Brand").setText("Castrol 5W-30");
        // The comma decimal "4,5" is saved as 4.5 litres.
        field(card, "Liters").setText("4,5");
        press(oil, AlertDialog.BUTTON_POSITIVE);

        Cursor c = db.getReadableDatabase().rawQuery("SELECT deferred_issues_note, accessories_and_valuables, maintenance_checklist_json, current_km, customer_id, attributes_json FROM service_orders WHERE id = ?", new String[]{String.valueOf(id)});
        assertTrue(c.moveToFirst());
        assertTrue(c.getString(0), c.getString(0).contains("Triger Kayışı Riskli"));
        // The damage map is appended to the accessories text after " • Kaporta: ", keeping the
        // original entry first.
        assertTrue(c.getString(1), c.getString(1).startsWith("Yedek anahtar • Kaporta: ") && c.getString(1).contains("Front Bumper"));
        JSONObject oilCard = new JSONObject(c.getString(2));
        assertEquals(4.5, oilCard.getDouble("oil_liters"), 0.0);
        assertTrue(oilCard.getBoolean("oil_changed"));
        assertEquals("Castrol 5W-30", oilCard.getString("oil_viscosity_and_brand"));
        // km, customer and check-in attributes survive all three edits.
        assertEquals(85000, c.getInt(3));
        assertEquals(customerId, c.getLong(4));
        assertEquals(ATTRS, c.getString(5));
        c.close();
    }

    @Test
    public void aDeviceOrdersInspectionFormListsDeviceChecksAndSavesTheClickedStatus() throws Exception {
        long id = newOrder(0);
        // Changing the vehicle's category to CIHAZ makes the inspection form use device checks.
        db.getWritableDatabase().execSQL("UPDATE vehicles_or_devices SET category = 'CIHAZ' WHERE id = ?", new Object[]{vehicleId});
        OrderDetailActivity a = openOrder(ctx, id);

        // The inspection button is matched by its checkmark prefix alone.
        AlertDialog form = clickForDialog(a, "✅ ");
        View checks = form.getWindow().getDecorView();
        assertNotNull(findContaining(checks, "Screen and Touch"));
        assertNull(findContaining(checks, "Engine Oil"));
        assertNull(findContaining(checks, "Brake"));
        // clickContaining hits the first URGENT option, which belongs to the first check, so that
        // item is saved with status ACIL_DEGISIM.
        clickContaining(checks, "URGENT");
        press(form, AlertDialog.BUTTON_POSITIVE);

        JSONObject first = new JSONObject(row("SELECT maintenance_checklist_json FROM service_orders WHERE id = ?", id)).getJSONArray("items").getJSONObject(0);
        assertEquals("EKRAN", first.getString("key"));
        assertEquals("ACIL_DEGISIM", first.getString("status"));
        assertEquals("Inspection form saved", ShadowToast.getTextOfLatestToast());
    }

    // ── Photo proof and signature ──────────────────────────────────

    @Test
    public void proofPhotoFromTheCameraAddsOneRowAndACancelledOneNone() throws Exception {
        long id = newOrder(85000);
        AppDatabase.addServiceOrderItem(db, id, "PARCA", "PARCACIDAN", "Ön Fren Balatası", 1.0, 80000, 104000, null, null, null, "", false, 0);
        OrderDetailActivity a = openOrder(ctx, id);
        ShadowActivity shadow = shadowOf(a);

        choose(clickForDialog(a, "Add Photo Proof"), "🔧 Old Defective Part");
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent names the output URI in EXTRA_OUTPUT, and the screen reads the photo
        // from that URI.
        Uri target = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        // Writes a 320×240 JPEG into the target, as a camera would, before the result is
        // delivered.
        try (OutputStream out = ctx.getContentResolver().openOutputStream(target)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent; the photo is taken from the file written above.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        idle();

        String path = row("SELECT file_path FROM service_media WHERE stage = 'ESKI_CIKAN_PARCA' AND service_order_id = ?", id);
        // The file name is proof_, the order id, the stage, then eight and six digits, ending in
        // .jpg.
        assertTrue(path, new File(path).getName().matches("proof_" + id + "_ESKI_CIKAN_PARCA_\\d{8}_\\d{6}\\.jpg"));
        // The stored image keeps the camera's 320 px width.
        assertEquals(320, BitmapFactory.decodeFile(path).getWidth());

        choose(clickForDialog(a, "Add Photo Proof"), "🤝 Delivery Photo");
        capture = shadow.getNextStartedActivityForResult().intent;
        // A cancelled capture adds no media row, so the count stays at 1.
        shadow.receiveResult(capture, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("1", row("SELECT COUNT(*) FROM service_media WHERE service_order_id = ?", id));

        // The same camera path for an item's before photo, captioned with the item.
        clickContaining(a.getWindow().getDecorView(), "Before");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(row("SELECT timestamp_text FROM service_media WHERE stage = 'PARCA_ONCE' AND service_order_id = ?", id).endsWith(" (Ön Fren Balatası)"));

        // Deleting the first proof removes its row and file.
        clickContaining(a.getWindow().getDecorView(), "🗑");
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("PARCA_ONCE", row("SELECT group_concat(stage) FROM service_media WHERE service_order_id = ?", id));
        assertFalse(new File(path).exists());
    }

    @Test
    public void deliverySignatureAddsItsRow() throws Exception {
        long id = newOrder(85000);
        OrderDetailActivity a = openOrder(ctx, id);

        AlertDialog pad = clickForDialog(a, "Get Customer Signature");
        SignatureView view = first(pad.getWindow().getDecorView(), SignatureView.class);
        long t = SystemClock.uptimeMillis();
        // One stroke of down, move and up events, so the pad has ink to save.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 20f, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120f, 80f, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200f, 60f, 0));
        clickContaining(pad.getWindow().getDecorView(), "Save");
        idle();

        String[] media = row("SELECT file_path, timestamp_text FROM service_media WHERE stage = 'MUSTERI_IMZA_TESLIM' AND service_order_id = ?", id).split("\\|");
        assertTrue(media[1], media[1].endsWith(" (Customer Signature)"));
        // The saved signature is 640 px wide, and its caption ends with the signature label in
        // brackets.
        assertEquals(640, BitmapFactory.decodeFile(media[0]).getWidth());
        assertEquals("Signature Saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    // ── The screen (PNG) ─────────────────────────────────────────────────────

    @Test
    public void theScreenShowsOrderItemsAndButtons() throws Exception {
        long supplierId = AppDatabase.addSupplier(db, "Yıldız Oto Yedek", "0532 000 00 00");
        long id = newOrder(85000);
        AppDatabase.addServiceOrderItem(db, id, "PARCA", "PARCACIDAN", "Ön Fren Balatası", 1.0, 80000, 104000, supplierId, "Yıldız Oto Yedek", "ACIK_HESAP_BORC", "Bosch", false, 0);
        AppDatabase.addServiceOrderItem(db, id, "PARCA", "MUSTERI_GETIRDI", "Silecek Süpürgesi", 2.0, 0, 0, null, null, null, "", false, 0);
        OrderDetailActivity a = openOrder(ctx, id);

        List<String> shown = texts(a.getWindow().getDecorView());
        // The sell price 104000 is shown as "1.040,00 ₺" with a dot for thousands; costs appear
        // masked as "**** TL".
        for (String expected : new String[]{"📋 " + orderNo, "Pending", "Ön Fren Balatası [Bosch]", "1 × 1.040,00 ₺ = 1.040,00 ₺",
                "2 × Customer Provided (0 ₺)", "**** TL", "➕ Add Part / Oil", "💵 DELIVER AND COLLECT", "📷 Add Photo Proof"}) {
            assertTrue(expected + " in " + shown, shown.contains(expected));
        }
        View root = a.getWindow().getDecorView();
        // Saves the rendered order screen for manual inspection; nothing asserts on the image.
        savePng(root, new File("target/order.png"));
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    /** A customer, their vehicle (34ABC123) and a BEKLIYOR order with check-in attributes. */
    private long newOrder(int km) throws Exception {
        SQLiteDatabase w = db.getWritableDatabase();
        long now = System.currentTimeMillis();
        // This first customer is inserted and never used.
        insertCustomer(w, "Mehmet Demir", "0532 111 22 33");
        // A second customer, so customer and vehicle ids differ (a header update that mixes them shows).
        customerId = insertCustomer(w, "Ayşe Yılmaz", "0532 111 22 33");
        ContentValues v = new ContentValues();
        v.put("customer_id", customerId);
        v.put("plate_or_serial", "34ABC123");
        v.put("category", "OTOMOBIL");
        v.put("brand", "Renault");
        v.put("model", "Clio");
        v.put("model_year", 2018);
        v.put("last_km", km);
        v.put("created_at", now);
        vehicleId = w.insertOrThrow("vehicles_or_devices", null, v);
        // The order number is taken before the insert, and tests compare note texts against this
        // exact value.
        orderNo = db.nextOrderNo(now);
        ContentValues o = new ContentValues();
        o.put("order_no", orderNo);
        o.put("customer_id", customerId);
        o.put("vehicle_id", vehicleId);
        o.put("current_km", km);
        o.put("accessories_and_valuables", "Yedek anahtar");
        o.put("fuel_level", "1/2");
        o.put("complaint", "Frenden ses geliyor");
        // No status is set, so the order starts at the table's default, BEKLIYOR.
        o.put("attributes_json", ATTRS);
        o.put("created_at", now);
        return w.insertOrThrow("service_orders", null, o);
    }

    /**
     * Prices are in minor units: price 150000 and cost 100000 mean 1500,00 and 1000,00; every
     * product gets the same barcode, so each test inserts at most one.
     */
    private long newProduct(String name, double stock) {
        ContentValues p = new ContentValues();
        p.put("barcode", "8690000000017");
        p.put("name", name);
        p.put("price", 150000);
        p.put("cost", 100000);
        p.put("stock", stock);
        p.put("unit", "Lt");
        p.put("updated_at", System.currentTimeMillis());
        return db.getWritableDatabase().insertOrThrow("products", null, p);
    }

    /** One row of the query, its columns joined with "|". */
    private String row(String sql, Object... args) {
        // Arguments become strings for rawQuery; a null argument becomes "null".
        String[] params = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            params[i] = String.valueOf(args[i]);
        }
        Cursor c = db.getReadableDatabase().rawQuery(sql, params);
        try {
            // The test fails when the query returns no row; only the first row is read.
            assertTrue("no row: " + sql, c.moveToFirst());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                // A null column is appended as the text "null", so an empty SUM would not read as
                // "0".
                sb.append(i > 0 ? "|" : "").append(c.getString(i));
            }
            return sb.toString();
        } finally {
            c.close();
        }
    }

    private String status(long id) {
        return row("SELECT status FROM service_orders WHERE id = ?", id);
    }

    /** Clicks the screen's button whose text holds label and returns the dialog it opened. */
    private static AlertDialog clickForDialog(Activity a, String label) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        clickContaining(a.getWindow().getDecorView(), label);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must be new and showing; without the before check, a dialog left from an
        // earlier step would pass.
        assertTrue("no dialog after " + label, dialog != null && dialog != before && dialog.isShowing());
        return dialog;
    }

    private static EditText field(View root, String hint) {
        EditText field = findHint(root, hint);
        assertNotNull("no field " + hint, field);
        return field;
    }

    /**
     * Picks the first list item whose text contains the label, clicks it by index, then idles so
     * the item's handler runs.
     */
    private static void choose(AlertDialog dialog, String label) {
        List<String> items = items(dialog);
        int index = -1;
        for (int i = 0; i < items.size() && index < 0; i++) {
            if (items.get(i).contains(label)) {
                index = i;
            }
        }
        assertTrue(label + " not in " + items, index >= 0);
        shadowOf(dialog).clickOnItem(index);
        idle();
    }
}
