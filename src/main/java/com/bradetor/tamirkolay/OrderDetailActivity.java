/*
 * Shows one work order and rebuilds the whole screen from the database each time refreshUi runs.
 * onCreate reads the order id and creates an empty container, and onResume calls refreshUi.
 * refreshUi loads the order, vehicle, customer, items, photo proofs and tyre-hotel row into public
 * fields. It then clears the container and appends the header, totals, items, proof and action
 * cards in that order. Every button hands its click to a listener object that gets this activity,
 * so the public fields and static helpers are the state those listeners share. The pending-proof
 * fields are filled just before the camera starts, and costsVisible with refreshTask controls how
 * long costs stay unmasked.
 */
package com.bradetor.tamirkolay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.ActionClickListener2;
import app.ui.ActionHandler2;
import app.ui.ActivityResultHandler;
import app.ui.ConfirmActionListener;
import app.ui.Customer;
import app.ui.CustomerContactListener;
import app.ui.EditableItem;
import app.ui.LocalizedStrings;
import app.ui.OrderActionListener;
import app.ui.OrderItemClickListener;
import app.ui.OrderSaveAction;
import app.ui.ServiceMedia;
import app.ui.ServiceOrder;
import app.ui.ServiceOrderItem;
import app.ui.ServiceReports;
import app.ui.TireStorage;
import app.ui.UiHelper;
import app.ui.Vehicle;

import data.AppDatabase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

/**
 * İş emri detay ekranı (work-order detail screen). Opened with the long extra "extra_order_id".
 * The screen is rebuilt from the database by refreshUi(); every button hands the click to
 * OrderActionListener (ids 0-21, any other id = parts order to a supplier).
 */
public final class OrderDetailActivity extends AppCompatActivity {

    /** Id of the parts-order button (OrderActionListener's default branch). */
    private static final int PARTS_ORDER_ACTION = 22;

    /**
     * The order being shown, replaced on every refreshUi; it is null when no row matches orderId,
     * and in that case only the "not found" card is built.
     */
    public ServiceOrder order;
    public Vehicle vehicle;
    public Customer customer;
    public TireStorage tireStorage;
    /**
     * Stays -1 when the intent carries no "extra_order_id"; refreshUi then looks up id -1 and
     * shows the "not found" card if nothing matches.
     */
    public long orderId = -1L;
    /** Costs and supplier names are shown while true (OrderActionListener id 3). */
    public boolean costsVisible;
    /**
     * Bound to the main looper so refreshTask, which rebuilds views, always runs on the UI thread;
     * onDestroy removes any pending post.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Posted 10 s after costs are shown: hides them again. */
    public final Runnable refreshTask = () -> {
        // Clearing the flag alone changes no views, so refreshUi rebuilds the cards and the cost
        // amounts and supplier names appear as **** again, as long as the "maliyet_gizle" setting
        // still asks for hiding.
        costsVisible = false;
        refreshUi();
    };
    /** The TakePicture launcher for photo proofs (result: ActivityResultHandler kind 1). */
    public final ActivityResultLauncher<Uri> galleryLauncher;
    /** The speech recognizer launcher (result: ActivityResultHandler kind 0). */
    public final ActivityResultLauncher<Intent> speechLauncher;
    /** Target of dictated text; set by VoiceInputListener. */
    public EditText inputField;
    /**
     * Stage string given to LocalizedStrings.createPhotoTarget in updateItemStage, for example the
     * before or after stage of one item.
     */
    public String pendingProofType;
    /**
     * File half of the pair returned by createPhotoTarget; the camera writes into the matching
     * Uri, not into this field.
     */
    public File pendingProofFile;
    /**
     * Caption for the pending photo; updateItemStage sets it to the item name and puts it back to
     * "" when the camera cannot start.
     */
    public String pendingProofTitle = "";

    /**
     * Root container built in onCreate; it is null before then, so refreshUi returns early rather
     * than building views with nowhere to put them.
     */
    private LinearLayout content;

    /**
     * The launchers are registered in the constructor because AndroidX requires
     * registerForActivityResult to run before the activity reaches STARTED; registering later, for
     * example in a click, throws.
     */
    public OrderDetailActivity() {
        // TakePicture writes the photo into the Uri passed to launch and reports only a success
        // boolean, so the file location must be kept separately in pendingProofFile.
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), new ActivityResultHandler(this, 1));
        speechLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));
    }

    // ── Static helpers used by the listeners ─────────────────────────────────

    /** The text after "Kaporta: " in the " • "-joined accessories field; "" if there is none. */
    public static String extractBodyDamage(String accessoriesAndValuables) {
        // A null field gives "" so the header block for body damage is skipped by addTextBlock.
        if (accessoriesAndValuables == null) {
            return "";
        }
        // Example: "Stepne • Kaporta: sağ çamurluk çizik • Radyo" splits into three parts, and the
        // loop returns "sağ çamurluk çizik". Only the first part that starts with "Kaporta:" is
        // used.
        for (String part : accessoriesAndValuables.split(" • ")) {
            String trimmed = part.trim();
            if (trimmed.startsWith("Kaporta:")) {
                // The prefix is cut and the rest trimmed, so a bare "Kaporta:" part yields "" and
                // the section stays hidden.
                return trimmed.substring("Kaporta:".length()).trim();
            }
        }
        return "";
    }

    /** The other " • " parts of the accessories field, without the "Kaporta: …" part. */
    public static String splitDamageItems(String accessoriesAndValuables) {
        // Mirrors extractBodyDamage: with null input the valuables block is skipped.
        if (accessoriesAndValuables == null) {
            return "";
        }
        // With the same example input, "Stepne" and "Radyo" are kept and the result is "Stepne •
        // Radyo"; empty parts such as one left by a trailing separator are dropped.
        ArrayList<String> parts = new ArrayList<>();
        for (String part : accessoriesAndValuables.split(" • ")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty() && !trimmed.startsWith("Kaporta:")) {
                parts.add(trimmed);
            }
        }
        // An empty list joins to "", which addTextBlock treats as blank.
        return String.join(" • ", parts);
    }

    /** Sends a parts order (one line per part, with the vehicle and VIN) to the supplier on WhatsApp. */
    public static void sendPartsOrderWhatsApp(OrderDetailActivity activity, List<String> lines, String supplierPhone) {
        // The business name and phone come from the "ayarlar" preferences that the other screens
        // also read, under the keys "isletme" and "isletme_tel".
        SharedPreferences prefs = activity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE);
        String business = prefs.getString("isletme", "");
        // A blank or missing business name falls back to the fixed name, so the message header is
        // never an empty pair of asterisks.
        if (business == null || business.trim().isEmpty()) {
            business = "Servis & Oto Tamir Kolay";
        }
        String businessPhone = prefs.getString("isletme_tel", "");
        StringBuilder sb = new StringBuilder();
        // WhatsApp shows text between single asterisks in bold, so the business name appears bold
        // on the first line.
        sb.append("*").append(business).append("* — ").append(LocalizedStrings.localize("Parça Siparişi", "Parts Order")).append('\n');
        Vehicle vehicle = activity.vehicle;
        if (vehicle != null) {
            // Trimming removes the joining space when brand or model is empty, so the " · " part
            // is added only when at least one of them has text.
            String brandModel = (vehicle.brand + " " + vehicle.model).trim();
            sb.append("🚗 ").append(vehicle.plateOrSerial);
            if (!brandModel.isEmpty()) {
                sb.append(" · ").append(brandModel);
            }
            // A model year of zero or below is treated as unknown and left out.
            if (vehicle.modelYear > 0) {
                sb.append(" (").append(vehicle.modelYear).append(")");
            }
            sb.append('\n');
            // The VIN line is added only when the chassis number has non-space text; the supplier
            // needs it to match parts.
            if (vehicle.chassisNo != null && !vehicle.chassisNo.trim().isEmpty()) {
                sb.append(LocalizedStrings.localize("Şasi No (VIN): ", "VIN: ")).append(vehicle.chassisNo).append('\n');
            }
        }
        sb.append("------------------------------\n");
        // Each caller line becomes one bullet; an empty list still sends the header, the two
        // separator lines and the thanks.
        for (String line : lines) {
            sb.append("• ").append(line).append('\n');
        }
        sb.append("------------------------------\n");
        sb.append(LocalizedStrings.localize("Teşekkürler.", "Thank you."));
        // The business contact phone is appended to the closing line only when set, trimmed of
        // surrounding spaces.
        if (businessPhone != null && !businessPhone.trim().isEmpty()) {
            sb.append(' ').append(LocalizedStrings.localize("İletişim: ", "Contact: ")).append(businessPhone.trim());
        }
        // A blank supplier phone becomes null, so sendWhatsAppMessage opens WhatsApp without a
        // recipient and the user picks the chat.
        String phone = supplierPhone == null || supplierPhone.trim().isEmpty() ? null : supplierPhone;
        activity.sendWhatsAppMessage(phone, sb.toString(), LocalizedStrings.localize("Parça Siparişi", "Parts Order"));
    }

    /** Highlights the status button of an inspection row whose status equals selected.element. */
    public static void styleInspectionButtons(ArrayList<Pair<String, Button>> buttons, Ref.ObjectRef<String> selected) {
        // Every button is repainted on each call, so exactly the one whose status equals the
        // selected value is highlighted; when selected.element is null no status matches and all
        // stay grey.
        for (Object entry : buttons) {
            Pair<?, ?> pair = (Pair<?, ?>) entry;
            String status = (String) pair.getFirst();
            Button button = (Button) pair.getSecond();
            boolean active = status.equals(selected.element);
            // The active button takes its status colour from inspectionColor; all others return to
            // the light grey background with dark text.
            button.setBackgroundColor(active ? inspectionColor(status) : Color.rgb(241, 245, 249));
            button.setTextColor(active ? Color.WHITE : UiHelper.darkColor);
        }
    }

    /**
     * Any status other than the three named codes, including "ACIL_DEGISIM", gets the error
     * colour.
     */
    private static int inspectionColor(String status) {
        switch (status) {
            case "UYGUN":
                return UiHelper.successColor;
            case "DEGISTIRILDI":
                return UiHelper.primaryColor;
            case "TAKIP":
                return Color.parseColor("#F59E0B");
            default:
                return UiHelper.errorColor;
        }
    }

    /** Writes the status counts of the inspection rows into the TextView. */
    public static void updateInspectionSummary(ArrayList<EditableItem> rows, TextView summary) {
        // Rows whose status is none of the four codes, or null, are counted nowhere. Example:
        // statuses UYGUN, UYGUN, TAKIP give "OK: 2, Replaced: 0, Monitor: 1, Urgent: 0".
        int ok = 0, replaced = 0, followUp = 0, urgent = 0;
        for (Object entry : rows) {
            String status = ((EditableItem) entry).currentStatus.element;
            if ("UYGUN".equals(status)) {
                ok++;
            } else if ("DEGISTIRILDI".equals(status)) {
                replaced++;
            } else if ("TAKIP".equals(status)) {
                followUp++;
            } else if ("ACIL_DEGISIM".equals(status)) {
                urgent++;
            }
        }
        summary.setText("✓ " + LocalizedStrings.localize("Uygun", "OK") + ": " + ok
                + "   🔧 " + LocalizedStrings.localize("Değişti", "Replaced") + ": " + replaced
                + "   🔍 " + LocalizedStrings.localize("Takip", "Monitor") + ": " + followUp
                + "   🚨 " + LocalizedStrings.localize("Acil", "Urgent") + ": " + urgent);
    }

    /**
     * Part dialog (OrderActionListener id 18): stores the chosen source and rebuilds the fields
     * that apply to it. Supplier: picker, prices, markups, payment toggle, hold box, WhatsApp.
     * Stock: inventory picker and prices. Customer-supplied: name, brand and quantity only.
     */
    public static void updateSourceSelector(Ref.ObjectRef<String> source, LinearLayout fields, Button supplierButton,
            Button stockButton, Button customerButton, LinearLayout nameRow, HorizontalScrollView chips, EditText brandInput,
            EditText quantityInput, Button supplierPicker, EditText buyPriceInput, LinearLayout markupRow,
            EditText sellPriceInput, Button debtToggle, CheckBox holdBox, Button whatsAppButton, Button inventoryButton,
            OrderDetailActivity activity, String newSource) {
        // The holder is shared by reference with the dialog's save action, so writing the new
        // source here is what the later save reads.
        source.element = newSource;
        // The two arrays are parallel: index 0 is the supplier button and code, 1 stock, 2
        // customer-supplied; their order must stay matched.
        Button[] sourceButtons = {supplierButton, stockButton, customerButton};
        String[] codes = {"PARCACIDAN", "STOKTAN", "MUSTERI_GETIRDI"};
        for (int i = 0; i < codes.length; i++) {
            boolean active = codes[i].equals(newSource);
            sourceButtons[i].setBackgroundColor(active ? UiHelper.darkColor : Color.rgb(241, 245, 249));
            sourceButtons[i].setTextColor(active ? Color.WHITE : UiHelper.darkColor);
        }
        // All fields are removed and re-added in a fixed order, so switching source both hides and
        // reorders inputs without losing their text.
        fields.removeAllViews();
        List<View> views = new ArrayList<>();
        // For stock parts the inventory picker comes first, above the name row.
        if (newSource.equals("STOKTAN")) {
            views.add(inventoryButton);
        }
        views.add(nameRow);
        views.add(chips);
        views.add(brandInput);
        views.add(quantityInput);
        if (newSource.equals("PARCACIDAN")) {
            views.add(supplierPicker);
        }
        // Customer-supplied parts get no buy price, markup or sell price inputs; the item list
        // shows them at 0 ₺.
        if (!newSource.equals("MUSTERI_GETIRDI")) {
            views.add(buyPriceInput);
            views.add(markupRow);
            views.add(sellPriceInput);
        }
        // Payment toggle, hold box and WhatsApp button only make sense for parts bought from a
        // supplier, so they appear only for that source.
        if (newSource.equals("PARCACIDAN")) {
            views.add(debtToggle);
            views.add(holdBox);
            views.add(whatsAppButton);
        }
        for (View view : views) {
            // Android throws IllegalStateException when adding a view that already has a parent,
            // so a view still attached to another LinearLayout is detached first.
            if (view.getParent() instanceof LinearLayout) {
                ((LinearLayout) view.getParent()).removeView(view);
            }
            fields.addView(view);
        }
    }

    /**
     * Adds a part to the order. On "Yetersiz stok" (not enough stock) it asks whether to add it
     * anyway and retries through OrderSaveAction with allowNegativeStock = true. A ticked hold box
     * on a supplier part moves the order to PARCA_BEKLIYOR.
     */
    public static void addItem(AppDatabase db, OrderDetailActivity activity, Ref.ObjectRef<String> source, String name,
            double quantity, long buyPrice, long sellPrice, Ref.ObjectRef<Long> supplierId,
            Ref.ObjectRef<String> supplierName, Ref.ObjectRef<String> paymentTerm, String brandOrOem, CheckBox holdBox,
            ServiceOrder order, boolean allowNegativeStock) {
        // A missing source choice is treated as a supplier part.
        String sourceType = source.element != null ? source.element : "PARCACIDAN";
        boolean fromSupplier = sourceType.equals("PARCACIDAN");
        try {
            // Supplier id, name and payment term are passed only for supplier parts and are null
            // for stock or customer-supplied ones.
            AppDatabase.addServiceOrderItem(db, order.id, "PARCA", sourceType, name, quantity, buyPrice, sellPrice,
                    fromSupplier ? supplierId.element : null, fromSupplier ? supplierName.element : null,
                    fromSupplier ? paymentTerm.element : null, brandOrOem, allowNegativeStock, 0);
        } catch (Exception e) {
            // Some exceptions have no message, so toString gives the dialog at least the exception
            // type.
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            // Only the first attempt offers the "add anyway" retry; the retry passes
            // allowNegativeStock = true, so a second failure falls to the error dialog instead of
            // asking again.
            if (!allowNegativeStock && message.startsWith("Yetersiz stok")) {
                ServiceReports.showConfirmDialog(activity, LocalizedStrings.localize("Yetersiz Stok", "Insufficient Stock"),
                        message + "\n\n" + LocalizedStrings.localize("Stok eksiye düşürülerek yine de eklensin mi?", "Add anyway and let the stock go negative?"),
                        LocalizedStrings.localize("Yine de Ekle", "Add Anyway"), null,
                        new OrderSaveAction(db, activity, source, name, quantity, buyPrice, sellPrice, supplierId,
                                supplierName, paymentTerm, brandOrOem, holdBox, order), 48);
            } else {
                activity.showInfo(LocalizedStrings.localize("Hata", "Error"), message);
            }
            // On any failure the method stops here: no toast, no status change and no refresh, so
            // the screen still shows the old items.
            return;
        }
        Toast.makeText(activity, LocalizedStrings.localize("✓ Kalem eklendi", "✓ Item added"), Toast.LENGTH_SHORT).show();
        String status = order.status;
        // The order moves to waiting for parts only for a supplier part with the hold box ticked,
        // and only when it is not already waiting, delivered or cancelled.
        if (fromSupplier && holdBox != null && holdBox.isChecked() && !status.equals("PARCA_BEKLIYOR")
                && !status.equals("TESLIM_EDILDI") && !status.equals("IPTAL")) {
            try {
                AppDatabase.changeServiceOrderStatus(db, order.id, "PARCA_BEKLIYOR");
                Toast.makeText(activity, LocalizedStrings.localize("⏳ Araç Parça Bekleyenler Havuzuna alındı.", "⏳ Vehicle moved to the Awaiting Parts pool."), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(activity, String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
            }
        }
        // Rebuilding after the add shows the new item, the new totals and any status change.
        activity.refreshUi();
    }

    // ── Activity ─────────────────────────────────────────────────────────────

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read once here; onResume uses it for every rebuild.
        orderId = getIntent().getLongExtra("extra_order_id", -1L);
        // The container exists before onResume runs, so the first refreshUi, called from onResume,
        // has a place to build into.
        content = UiHelper.createContainer(this);
        UiHelper.INSTANCE.showPage(this, LocalizedStrings.localize("İş Emri Detayı", "Job Order Details"), content);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Other screens (history, signature, camera) may have changed the order.
        refreshUi();
    }

    @Override
    public void onDestroy() {
        // Removing the pending hide task keeps refreshTask from rebuilding views of a destroyed
        // activity up to 10 s later.
        mainHandler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    /** Reloads the order, vehicle, customer, items, photo proofs and tyre-hotel row, then rebuilds the screen. */
    public final void refreshUi() {
        if (content == null) {
            return;
        }
        // The helper is fetched on every refresh, and all lookups below read from it.
        AppDatabase db = AppDatabase.Companion.getDatabaseHelper(this);
        order = db.findServiceOrder(orderId);
        vehicle = order != null ? db.findVehicle(order.vehicleId) : null;
        // customerId is a nullable Long, so an order without a customer leaves the customer field
        // null and the customer block is skipped.
        customer = order != null && order.customerId != null ? db.findCustomer(order.customerId.longValue()) : null;
        List<?> items = order != null ? db.listServiceOrderItems(orderId) : Collections.emptyList();
        List<?> media = Collections.emptyList();
        if (order != null) {
            // A failing media query is replaced by an empty list, so the screen still builds and
            // shows "No photos yet".
            try {
                media = db.listServiceMedia(orderId);
            } catch (Exception e) {
                media = Collections.emptyList();
            }
        }
        tireStorage = order != null ? loadTireStorage(db, order) : null;
        // Clearing first keeps repeated refreshes, such as every onResume, from stacking duplicate
        // cards.
        content.removeAllViews();
        if (order == null) {
            LinearLayout card = UiHelper.createCard(this);
            card.addView(UiHelper.createLabel(this, LocalizedStrings.localize("İş emri bulunamadı.", "Job order not found."), 15f, UiHelper.errorColor, true));
            content.addView(card);
            // Back (id 20) is the only action offered when the order is missing.
            addCard(buttonGrid(actionButton("‹ " + LocalizedStrings.localize("Geri", "Back"), 20, false)));
            return;
        }
        // Delivered and cancelled both count as closed; only delivered allows reopening.
        boolean delivered = order.status.equals("TESLIM_EDILDI");
        boolean closed = delivered || order.status.equals("IPTAL");
        // The default is true, so costs stay masked until the setting is turned off or the user
        // reveals them for a while.
        boolean hideCosts = getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getBoolean("maliyet_gizle", true);
        boolean showCosts = !hideCosts || costsVisible;
        content.addView(buildHeaderCard());
        content.addView(buildTotalsCard(items, showCosts, hideCosts), UiHelper.createTopMarginParams(12, this));
        content.addView(buildItemsCard(items, showCosts, closed), UiHelper.createTopMarginParams(12, this));
        content.addView(buildProofCard(media), UiHelper.createTopMarginParams(12, this));
        // Action cards are added to content directly by addActionCard, after the four section
        // cards.
        buildActionCards(delivered, closed);
    }

    /** Finds the tyre-hotel row whose id the check-in stored in attributes_json (tire_storage_id). */
    private static TireStorage loadTireStorage(AppDatabase db, ServiceOrder order) {
        // optLong returns 0 when the key is missing, and malformed JSON is caught, leaving 0; both
        // mean no tyre-hotel row.
        long storageId = 0L;
        try {
            if (order.attributesJson != null && !order.attributesJson.trim().isEmpty()) {
                storageId = new JSONObject(order.attributesJson).optLong("tire_storage_id", 0L);
            }
        } catch (Exception ignored) {
        }
        if (storageId <= 0L) {
            return null;
        }
        // The id is passed as a bound argument rather than concatenated into the SQL text.
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT id, customer_id, customer_name, customer_phone, plate_text, tire_brand, tire_size, dot_code, quantity, shelf_location, tread_depth_mm, season, notes, status, stored_at, expected_return_at, delivered_at, created_at FROM tire_storage WHERE id = ?",
                new String[]{String.valueOf(storageId)});
        try {
            // Only the first matching row is read; no row gives null and the tyre block is
            // skipped.
            return cursor.moveToFirst() ? AppDatabase.readTireStorage(cursor) : null;
        } finally {
            // The finally block closes the cursor even when reading the row throws.
            cursor.close();
        }
    }

    // ── Sections ─────────────────────────────────────────────────────────────

    private LinearLayout buildHeaderCard() {
        // Runs only after refreshUi has confirmed that order is non-null.
        ServiceOrder o = order;
        LinearLayout card = UiHelper.createCard(this);
        LinearLayout top = new LinearLayout(this);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView orderNo = UiHelper.createLabel(this, "📋 " + o.orderNo, 18f, UiHelper.textColor, true);
        // Width 0 with weight 1 gives the order number all spare width and pushes the status pill
        // to the right edge.
        top.addView(orderNo, new LinearLayout.LayoutParams(0, -2, 1f));
        TextView status = UiHelper.createLabel(this, statusLabel(o.status), 12.5f, Color.WHITE, true);
        status.setPadding(dp(10), dp(4), dp(10), dp(4));
        status.setBackground(UiHelper.createRoundedBackground(statusColor(o.status), 12, this, null));
        top.addView(status);
        card.addView(top);
        // The delivery time is added only when deliveredAt is non-null and positive; both times
        // use the device locale and time zone.
        card.addView(line(LocalizedStrings.localize("Açılış: ", "Opened: ") + formatDate(o.createdAt, "dd.MM.yyyy HH:mm")
                + (o.deliveredAt != null && o.deliveredAt.longValue() > 0L
                        ? "   " + LocalizedStrings.localize("Teslim: ", "Delivered: ") + formatDate(o.deliveredAt.longValue(), "dd.MM.yyyy HH:mm") : ""),
                UiHelper.mutedColor, 12.5f));

        if (vehicle != null) {
            StringBuilder v = new StringBuilder("🚗 ").append(vehicle.plateOrSerial);
            String brandModel = (vehicle.brand + " " + vehicle.model).trim();
            if (!brandModel.isEmpty()) {
                v.append(" · ").append(brandModel);
            }
            if (vehicle.modelYear > 0) {
                v.append(" (").append(vehicle.modelYear).append(")");
            }
            TextView vehicleLine = UiHelper.createLabel(this, v.toString(), 15.5f, UiHelper.textColor, true);
            vehicleLine.setPadding(0, dp(8), 0, 0);
            card.addView(vehicleLine);
            if (!isBlank(vehicle.chassisNo)) {
                card.addView(line(LocalizedStrings.localize("Şasi No (VIN): ", "VIN: ") + vehicle.chassisNo, UiHelper.mutedColor, 12.5f));
            }
        }
        // An odometer of zero is treated as not entered and hidden.
        if (o.currentKm > 0) {
            card.addView(line(LocalizedStrings.localize("Giriş KM: ", "Odometer: ") + o.currentKm + " km", UiHelper.textColor, 13.5f));
        }
        // A missing half shows "-". Example: nextKm 15000 and nextDate 0 give "Next Service: 15000
        // km / -".
        if (o.nextKm > 0 || o.nextDate > 0L) {
            card.addView(line(LocalizedStrings.localize("Sonraki Bakım: ", "Next Service: ")
                    + (o.nextKm > 0 ? o.nextKm + " km" : "-") + " / " + (o.nextDate > 0L ? formatDate(o.nextDate, "dd.MM.yyyy") : "-"),
                    UiHelper.textColor, 13.5f));
        }
        if (o.warrantyDays > 0) {
            card.addView(line(LocalizedStrings.localize("İşçilik Garantisi: ", "Labor Warranty: ") + o.warrantyDays
                    + LocalizedStrings.localize(" Gün", " days"), UiHelper.textColor, 13.5f));
        }

        // Müşteri ve iletişim düğmeleri (customer with call and WhatsApp buttons)
        if (customer != null) {
            // The phone is appended after the name only when it has non-space text.
            TextView customerLine = UiHelper.createLabel(this, "👤 " + customer.name + (isBlank(customer.phone) ? "" : "  ·  " + customer.phone),
                    14.5f, UiHelper.textColor, true);
            customerLine.setPadding(0, dp(10), 0, dp(4));
            card.addView(customerLine);
            if (!isBlank(customer.phone)) {
                // Both buttons use CustomerContactListener; the call button passes (customer,
                // activity) and the WhatsApp button passes (activity, customer).
                Button call = actionButton("📞 " + LocalizedStrings.localize("Ara", "Call"), new CustomerContactListener(customer, this), false);
                Button whatsApp = actionButton("💬 WhatsApp", new CustomerContactListener(this, customer), false);
                card.addView(buttonRow(call, whatsApp));
            }
        }

        // addTextBlock skips blank text, so only the sections that have content appear.
        addTextBlock(card, LocalizedStrings.localize("Şikâyet", "Complaint"), o.complaint);
        addTextBlock(card, LocalizedStrings.localize("Arıza Tespiti / Notlar", "Diagnosis / Notes"), o.diagnosisNotes);
        addTextBlock(card, LocalizedStrings.localize("Emanet / Demirbaş", "Valuables / Inventory"), splitDamageItems(o.accessoriesAndValuables));
        addTextBlock(card, LocalizedStrings.localize("Kaporta Durumu", "Body Damage"), extractBodyDamage(o.accessoriesAndValuables));
        addTextBlock(card, "⚠️ " + LocalizedStrings.localize("Ertelenen İşlemler", "Deferred Repairs"), o.deferredIssuesNote);

        // Lastik oteli kaydı (tyre-hotel row of this order)
        TireStorage tire = tireStorage;
        if (tire != null) {
            String text = "🏨 " + LocalizedStrings.localize("Lastik Oteli: ", "Tire Hotel: ") + tire.quantity
                    + LocalizedStrings.localize(" adet ", " pcs ") + (tire.tireBrand + " " + tire.tireSize).trim()
                    + (isBlank(tire.shelfLocation) ? "" : " · " + LocalizedStrings.localize("Raf: ", "Shelf: ") + tire.shelfLocation);
            // Only "EMANETTE" counts as still stored; any other status shows as delivered, with a
            // date when deliveredAt is positive.
            boolean stored = tire.status.equals("EMANETTE");
            text += "\n" + (stored ? LocalizedStrings.localize("Durum: Emanette", "Status: In storage")
                    : LocalizedStrings.localize("Durum: Teslim edildi", "Status: Delivered")
                    + (tire.deliveredAt > 0L ? " (" + formatDate(tire.deliveredAt, "dd.MM.yyyy") + ")" : ""));
            TextView tireLine = line(text, UiHelper.textColor, 13.5f);
            tireLine.setPadding(dp(10), dp(8), dp(10), dp(8));
            tireLine.setBackgroundColor(Color.rgb(241, 245, 249));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(10);
            card.addView(tireLine, lp);
            // The deliver-tyres button exists only while the tyres are stored;
            // ConfirmActionListener gets the row, the database and kind 2.
            if (stored) {
                AppDatabase db = AppDatabase.Companion.getDatabaseHelper(this);
                card.addView(buttonRow(actionButton("🏨 " + LocalizedStrings.localize("Emanet Lastikleri Teslim Et", "Deliver Stored Tires"),
                        new ConfirmActionListener(this, tire, db, 2), false)));
            }
        }
        return card;
    }

    private LinearLayout buildTotalsCard(List<?> items, boolean showCosts, boolean hideCosts) {
        ServiceOrder o = order;
        // Example: items with totalPrice 1500 and 500 and totalCost 1200, labor 1000 and discount
        // 200 give partsSales 2000, grandTotal 2800 and netProfit 1600. Labour adds to profit with
        // no cost.
        long partsSales = 0L;
        long partsCost = 0L;
        for (Object entry : items) {
            ServiceOrderItem item = (ServiceOrderItem) entry;
            partsSales += item.totalPrice;
            partsCost += item.totalCost;
        }
        long grandTotal = partsSales + o.laborCost - o.discount;
        long netProfit = grandTotal - partsCost;
        // Delivered orders show the totals frozen at delivery.
        if (o.status.equals("TESLIM_EDILDI")) {
            partsSales = o.snapshotPartsSales;
            partsCost = o.snapshotPartsCost;
            grandTotal = o.snapshotGrandTotal;
            netProfit = o.snapshotNetProfit;
        }
        LinearLayout card = UiHelper.createCard(this);
        card.addView(UiHelper.createLabel(this, "💰 " + LocalizedStrings.localize("Tutarlar", "Totals"), 15.5f, UiHelper.textColor, true));
        card.addView(amountRow(LocalizedStrings.localize("Parça / Malzeme", "Parts / Materials"), LocalizedStrings.formatCurrency(partsSales), false, null));
        card.addView(amountRow(LocalizedStrings.localize("İşçilik", "Labor"), LocalizedStrings.formatCurrency(o.laborCost), false, null));
        if (o.discount > 0L) {
            card.addView(amountRow(LocalizedStrings.localize("İndirim", "Discount"), "-" + LocalizedStrings.formatCurrency(o.discount), false, null));
        }
        card.addView(amountRow(LocalizedStrings.localize("GENEL TOPLAM", "GRAND TOTAL"), LocalizedStrings.formatCurrency(grandTotal), true, null));
        // The payment rows show when something is paid or the order is delivered. The balance row
        // appears only when money is still owed, so an overpayment shows no balance.
        if (o.paidAmount > 0L || o.status.equals("TESLIM_EDILDI")) {
            card.addView(amountRow(LocalizedStrings.localize("Ödenen", "Paid"), LocalizedStrings.formatCurrency(o.paidAmount), false, null));
            long balance = grandTotal - o.paidAmount;
            if (balance > 0L) {
                card.addView(amountRow(LocalizedStrings.localize("Kalan Bakiye", "Balance Due"), LocalizedStrings.formatCurrency(balance), true, null));
            }
            if (!isBlank(o.paymentMethod)) {
                card.addView(amountRow(LocalizedStrings.localize("Ödeme Şekli", "Payment Method"), paymentLabel(o.paymentMethod), false, null));
            }
        }
        // Maliyet ve kâr: gizliyken **** TL (costs and profit, masked while hidden)
        String masked = "**** TL";
        // While masked, the cost and profit rows themselves act as reveal buttons, through the
        // same action id 3 listener.
        card.addView(amountRow(LocalizedStrings.localize("Parça Geliş Maliyeti", "Parts Cost"),
                showCosts ? LocalizedStrings.formatCurrency(partsCost) : masked, false, showCosts ? null : costToggle()));
        card.addView(amountRow(LocalizedStrings.localize("Net Kâr", "Net Profit"),
                showCosts ? LocalizedStrings.formatCurrency(netProfit) : masked, false, showCosts ? null : costToggle()));
        // The show/hide button appears only when hiding is configured; with the setting off, costs
        // are always visible and there is nothing to toggle.
        if (hideCosts) {
            String label = costsVisible ? "🙈 " + LocalizedStrings.localize("Maliyeti Gizle", "Hide Cost")
                    : "👁 " + LocalizedStrings.localize("Maliyeti Göster", "Show Cost");
            card.addView(buttonRow(actionButton(label, 3, false)));
        }
        return card;
    }

    private LinearLayout buildItemsCard(List<?> items, boolean showCosts, boolean closed) {
        LinearLayout card = UiHelper.createCard(this);
        card.addView(UiHelper.createLabel(this, "🔧 " + LocalizedStrings.localize("Parça ve Malzemeler", "Parts and Materials"), 15.5f, UiHelper.textColor, true));
        // With no items, only this note appears and the loop below adds no rows.
        if (items.isEmpty()) {
            card.addView(line(LocalizedStrings.localize("Henüz kalem eklenmedi.", "No items yet."), UiHelper.mutedColor, 13.5f));
        }
        // The customer-supplied note is read once, before the loop, and reused on every such row.
        String customerPartNote = LocalizedStrings.getCustomerPartNote(this);
        for (Object entry : items) {
            ServiceOrderItem item = (ServiceOrderItem) entry;
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(0, dp(10), 0, dp(10));
            String name = item.itemName + (isBlank(item.partBrandOrOem) ? "" : " [" + item.partBrandOrOem + "]");
            row.addView(UiHelper.createLabel(this, name, 14.5f, UiHelper.textColor, true));
            boolean customerSupplied = item.sourceType.equals("MUSTERI_GETIRDI");
            // Example: quantity 2 and unit price 250 show "2 × 250 = 500" in currency form;
            // customer-supplied parts show the fixed 0 ₺ text instead of prices.
            String amounts = formatQuantity(item.quantity) + " × "
                    + (customerSupplied ? LocalizedStrings.localize("Müşteri Getirdi (0 ₺)", "Customer Provided (0 ₺)")
                    : LocalizedStrings.formatCurrency(item.unitPrice) + " = " + LocalizedStrings.formatCurrency(item.totalPrice));
            row.addView(line(amounts, UiHelper.textColor, 13.5f));
            StringBuilder detail = new StringBuilder(sourceLabel(item.sourceType));
            // Supplier parts show the supplier name and cost, both masked while costs are hidden,
            // plus the payment status when it is one of the two known codes.
            if (item.sourceType.equals("PARCACIDAN")) {
                if (!isBlank(item.supplierName)) {
                    detail.append(" · ").append(showCosts ? item.supplierName : "****");
                }
                detail.append(" · ").append(LocalizedStrings.localize("Geliş: ", "Cost: "))
                        .append(showCosts ? LocalizedStrings.formatCurrency(item.totalCost) : "**** TL");
                if ("PESIN_ODENDI".equals(item.supplierPaymentStatus)) {
                    detail.append(" · ").append(LocalizedStrings.localize("Peşin", "Paid cash"));
                } else if ("ACIK_HESAP_BORC".equals(item.supplierPaymentStatus)) {
                    detail.append(" · ").append(LocalizedStrings.localize("Açık hesap", "On account"));
                }
            } else if (item.sourceType.equals("STOKTAN")) {
                detail.append(" · ").append(LocalizedStrings.localize("Geliş: ", "Cost: "))
                        .append(showCosts ? LocalizedStrings.formatCurrency(item.totalCost) : "**** TL");
            } else if (customerSupplied) {
                detail.append(" · ").append(customerPartNote);
            }
            TextView detailLine = line(detail.toString(), UiHelper.mutedColor, 12.5f);
            // A masked detail line becomes a reveal button too; customer-supplied lines show no
            // cost, so they get no listener.
            if (!showCosts && !customerSupplied) {
                detailLine.setOnClickListener(costToggle());
            }
            row.addView(detailLine);
            if (item.isDefectiveReturned) {
                row.addView(line("⚠ " + LocalizedStrings.localize("Arızalı parça parçacıya iade edildi", "Defective part returned to supplier"), UiHelper.errorColor, 12.5f));
            }
            // OrderItemClickListener kind 0 is the before photo, kind 1 the after photo and kind 2
            // the item menu.
            Button before = actionButton("📷 " + LocalizedStrings.localize("Önce", "Before"), new OrderItemClickListener(this, item, 0), false);
            Button after = actionButton("📷 " + LocalizedStrings.localize("Sonra", "After"), new OrderItemClickListener(this, item, 1), false);
            if (closed) {
                // Delivered / cancelled orders: no item menu (its delete would reverse stock twice or be refused).
                row.addView(buttonRow(before, after));
            } else {
                Button menu = actionButton("⋯ " + LocalizedStrings.localize("İşlem", "Actions"), new OrderItemClickListener(this, item, 2), false);
                row.addView(buttonRow(before, after, menu));
            }
            card.addView(row);
            // A divider follows every row, including the last.
            card.addView(divider());
        }
        return card;
    }

    private LinearLayout buildProofCard(List<?> media) {
        LinearLayout card = UiHelper.createCard(this);
        card.addView(UiHelper.createLabel(this, "📷 " + LocalizedStrings.localize("Fotoğraf Kanıtları", "Photo Proofs"), 15.5f, UiHelper.textColor, true));
        if (media.isEmpty()) {
            card.addView(line(LocalizedStrings.localize("Henüz fotoğraf yok.", "No photos yet."), UiHelper.mutedColor, 13.5f));
        }
        for (Object entry : media) {
            ServiceMedia proof = (ServiceMedia) entry;
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dp(6), 0, dp(6));
            // thumbnail returns null for a missing or undecodable file, and the row then shows
            // only the text.
            ImageView thumb = thumbnail(proof.filePath);
            if (thumb != null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(56), dp(56));
                lp.rightMargin = dp(10);
                row.addView(thumb, lp);
            }
            TextView text = line(ServiceReports.stageLabel(proof.stage) + "\n" + proof.timestampText, UiHelper.textColor, 13f);
            row.addView(text, new LinearLayout.LayoutParams(0, -2, 1f));
            // ActionClickListener2 kind 1 gets the proof row to delete.
            Button delete = actionButton("🗑", new ActionClickListener2(this, 1, proof), false);
            row.addView(delete, new LinearLayout.LayoutParams(-2, dp(44)));
            card.addView(row);
        }
        return card;
    }

    /** One button per OrderActionListener id, grouped by purpose; closed orders get fewer. */
    private void buildActionCards(boolean delivered, boolean closed) {
        String status = order.status;
        // The automotive flag adds the vehicle-only buttons: maintenance package, body damage map
        // and oil card.
        boolean automotive = LocalizedStrings.isAutomotive(this);

        // İş akışı (workflow)
        List<Button> workflow = new ArrayList<>();
        if (!closed) {
            // The same id 0 is used for both labels, which depend on whether the order is already
            // waiting for parts.
            workflow.add(actionButton(status.equals("PARCA_BEKLIYOR")
                    ? "✅ " + LocalizedStrings.localize("Parça Geldi / Lifte Al", "Parts Arrived")
                    : "⏳ " + LocalizedStrings.localize("Parça Beklemeye Al", "Hold for Parts"), 0, false));
            // Approval is offered only in the three early statuses, before repair work starts.
            if (status.equals("BEKLIYOR") || status.equals("ARIZA_TESPITTE") || status.equals("ONAY_BEKLIYOR")) {
                workflow.add(actionButton("👍 " + LocalizedStrings.localize("Müşteri Onayladı", "Customer Approved"), 16, false));
            }
        }
        // Change Status is offered in every status, including delivered and cancelled.
        workflow.add(actionButton("🔄 " + LocalizedStrings.localize("Durum Değiştir", "Change Status"), 8, false));
        // Id 4 serves both cases: it reopens a delivered order and delivers an open one; cancelled
        // orders get neither button.
        if (delivered) {
            workflow.add(actionButton("↩ " + LocalizedStrings.localize("Yeniden Aç", "Reopen Order"), 4, false));
        } else if (!closed) {
            workflow.add(actionButton("💵 " + LocalizedStrings.localize("ARACI TESLİM ET VE TAHSİLAT YAP", "DELIVER AND COLLECT"), 4, true));
        }
        addActionCard("🛠 " + LocalizedStrings.localize("İş Akışı", "Workflow"), workflow);

        // Parça ve işçilik (parts and labour); updateServiceOrderHeader refuses delivered orders.
        if (!closed) {
            List<Button> parts = new ArrayList<>();
            parts.add(actionButton("➕ " + LocalizedStrings.localize("Parça / Yağ Ekle", "Add Part / Oil"), 18, true));
            parts.add(actionButton("🔧 " + LocalizedStrings.localize("İşçilik Ekle", "Add Labor"), 21, false));
            if (automotive) {
                parts.add(actionButton("🧰 " + LocalizedStrings.localize("KM Bakım Paketi", "Maintenance Package"), 19, false));
            }
            // PARTS_ORDER_ACTION reaches OrderActionListener's default branch, which handles the
            // supplier order.
            parts.add(actionButton("📲 " + LocalizedStrings.localize("Parçacıya Sipariş (WhatsApp)", "Order Parts via WhatsApp"), PARTS_ORDER_ACTION, false));
            addActionCard("📦 " + LocalizedStrings.localize("Parça ve İşçilik", "Parts and Labor"), parts);
        }

        // Kontrol ve kanıt (inspection and proof)
        List<Button> inspection = new ArrayList<>();
        // Photo proof, the form and the signature stay available on closed orders; only the
        // editing notes and maps are hidden.
        inspection.add(actionButton("📷 " + LocalizedStrings.localize("Fotoğraf Kanıtı Ekle", "Add Photo Proof"), 2, false));
        inspection.add(actionButton("✅ " + LocalizedStrings.getFormTitle(this), 13, false));
        if (!closed) {
            if (automotive) {
                inspection.add(actionButton("🚗 " + LocalizedStrings.localize("Kaporta Hasar Haritası", "Body Damage Map"), 14, false));
                inspection.add(actionButton("🛢️ " + LocalizedStrings.localize("Yağ ve Bakım Kartı", "Oil & Maintenance Card"), 7, false));
            }
            inspection.add(actionButton("⚠️ " + LocalizedStrings.localize("Usta Koruma / Erteleme Notu", "Deferred Repairs Note"), 1, false));
        }
        inspection.add(actionButton("✍️ " + LocalizedStrings.localize("Müşteri İmzası Al", "Get Customer Signature"), 11, false));
        addActionCard("🔍 " + LocalizedStrings.localize("Kontrol ve Kanıt", "Inspection and Proof"), inspection);

        // Müşteriye belgeler ve mesajlar (documents and messages)
        List<Button> documents = new ArrayList<>();
        documents.add(actionButton("📄 " + LocalizedStrings.localize("PDF İş Emri", "PDF Job Order"), 5, false));
        documents.add(actionButton("🖨 " + LocalizedStrings.localize("Termal Fiş Yazdır", "Print Receipt"), 9, false));
        documents.add(actionButton("📋 " + LocalizedStrings.localize("Müşteri Bilgilendirme Kartı", "Customer Inspection Card"), 10, false));
        documents.add(actionButton("💰 " + LocalizedStrings.localize("Fiyat Teklifi (WhatsApp)", "Price Quote (WhatsApp)"), 15, false));
        documents.add(actionButton("💬 " + LocalizedStrings.localize("Servis Bilgisi (WhatsApp)", "Service Info (WhatsApp)"), 6, false));
        documents.add(actionButton("🚗 " + LocalizedStrings.localize("Aracınız Hazır (WhatsApp)", "Car Is Ready (WhatsApp)"), 17, false));
        addActionCard("📤 " + LocalizedStrings.localize("Belgeler ve Mesajlar", "Documents and Messages"), documents);

        List<Button> other = new ArrayList<>();
        other.add(actionButton("🕘 " + LocalizedStrings.getHistoryLabel(this), 12, false));
        other.add(actionButton("‹ " + LocalizedStrings.localize("Geri", "Back"), 20, false));
        // The last group has no title, so it goes through addCard instead of addActionCard.
        addCard(buttonGrid(other.toArray(new Button[0])));
    }

    // ── Instance helpers used by the listeners ───────────────────────────────

    /** A new EditText without a parent: kind 1 text, 2 whole number, 3 money / decimal. */
    public final EditText createInputField(int kind, String hint) {
        // The field has no parent, so callers may add it to any layout.
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setTextSize(15f);
        // Kinds other than 2 and 3, including 1, fall to the multi-line sentence-case text input.
        switch (kind) {
            case 2:
                field.setInputType(InputType.TYPE_CLASS_NUMBER);
                field.setSingleLine(true);
                break;
            case 3:
                // The decimal flag lets the keyboard offer a separator; no signed flag is set, so
                // it offers no minus key.
                field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                field.setSingleLine(true);
                break;
            default:
                field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
        }
        field.setBackgroundColor(Color.rgb(248, 250, 252));
        field.setPadding(dp(10), dp(10), dp(10), dp(10));
        // The layout params are preset, so callers that add the field to a LinearLayout keep the 6
        // dp bottom gap.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = dp(6);
        field.setLayoutParams(lp);
        return field;
    }

    /**
     * Opens WhatsApp with the message: wa.me/&lt;digits&gt; when a phone is known (digits only, a
     * leading 0 or a bare 10-digit number gets the 90 country code), otherwise without a number.
     * Without WhatsApp the text is shown in a dialog titled title.
     */
    public final void sendWhatsAppMessage(String phone, String message, String title) {
        // A null message is treated as empty, so no "null" text is sent.
        String text = message != null ? message : "";
        String digits = phone == null ? "" : ActionHandler2.internationalPhone(phone);
        String url;
        if (digits.isEmpty()) {
            // With no digits the generic send link is used, and WhatsApp asks the user to pick a
            // chat.
            url = "https://api.whatsapp.com/send?text=" + Uri.encode(text);
        } else {
            // Uri.encode percent-encodes spaces, newlines and emoji, so the text survives as a
            // query parameter. The text parameter is left out when the message is empty.
            url = "https://wa.me/" + digits + (text.isEmpty() ? "" : "?text=" + Uri.encode(text));
        }
        try {
            // With no app able to open the link, startActivity throws ActivityNotFoundException;
            // the catch shows the text, or the phone when there is no text.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            String shown = text.isEmpty() ? (phone != null ? phone : "") : text;
            showInfo(title, shown);
        }
    }

    /** Before / after photo of one item: the photo-proof camera path with the item's name as caption. */
    public final void updateItemStage(ServiceOrderItem item, String stage) {
        // Without a loaded order there is no header to name the photo, so nothing happens.
        ServiceOrder o = order;
        if (o == null) {
            return;
        }
        // The pending fields are set before launch because the TakePicture result carries only a
        // boolean, not the stage, file or caption.
        pendingProofType = stage;
        pendingProofTitle = item.itemName;
        // The photo target is named after the plate, or the order number when the vehicle or its
        // plate is missing.
        String header = vehicle != null && !isBlank(vehicle.plateOrSerial) ? vehicle.plateOrSerial : o.orderNo;
        Pair<File, Uri> target = LocalizedStrings.createPhotoTarget(this, header, stage);
        pendingProofFile = target.getFirst();
        try {
            galleryLauncher.launch(target.getSecond());
        } catch (Exception e) {
            // The caption is cleared when the camera cannot start.
            pendingProofTitle = "";
            showInfo(LocalizedStrings.localize("Kamera", "Camera"), LocalizedStrings.localize("Kamera açılamadı.", "The camera could not be opened."));
        }
    }

    // ── View helpers ─────────────────────────────────────────────────────────

    final void showInfo(String title, String message) {
        // Showing a dialog on a finishing or destroyed activity can throw, so the call returns
        // early; any other show failure is swallowed below.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Dialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(LocalizedStrings.localize("Tamam", "OK"), null).create();
        dialog.setOnKeyListener(LocalizedStrings.helper);
        try {
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    private int dp(int value) {
        return UiHelper.dp(this, value);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String formatDate(long millis, String pattern) {
        // A new SimpleDateFormat is made for each call; it uses the device locale and default time
        // zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    static String formatQuantity(double quantity) {
        // The value is rounded to three decimals, then whole values print without decimals.
        // Examples: 2.0 gives "2", 1.5 gives "1,5", and 0.33333 gives "0,333", with a comma as the
        // decimal separator.
        double rounded = Math.round(quantity * 1000.0) / 1000.0;
        if (rounded == Math.rint(rounded)) {
            return String.valueOf((long) rounded);
        }
        return String.valueOf(rounded).replace('.', ',');
    }

    /**
     * An unknown code is shown as it is rather than dropped; the status must be non-null, since a
     * switch on a null String throws.
     */
    public static String statusLabel(String status) {
        switch (status) {
            case "BEKLIYOR": return LocalizedStrings.localize("Bekliyor", "Pending");
            case "ARIZA_TESPITTE": return LocalizedStrings.localize("Arıza Tespitte", "In Diagnosis");
            case "ONAY_BEKLIYOR": return LocalizedStrings.localize("Müşteri Onayı Bekliyor", "Awaiting Approval");
            case "LIFTE_TAMIRDE": return LocalizedStrings.localize("Lifte / Tamirde", "In Repair");
            case "PARCA_BEKLIYOR": return LocalizedStrings.localize("Parça Bekliyor", "Awaiting Parts");
            case "HAZIR": return LocalizedStrings.localize("Teslime Hazır", "Ready");
            case "TESLIM_EDILDI": return LocalizedStrings.localize("Teslim Edildi", "Delivered");
            case "IPTAL": return LocalizedStrings.localize("İptal Edildi", "Cancelled");
            default: return status;
        }
    }

    /**
     * Statuses without a case, such as BEKLIYOR and ARIZA_TESPITTE, use the muted colour.
     */
    private static int statusColor(String status) {
        switch (status) {
            case "HAZIR":
            case "TESLIM_EDILDI":
                return UiHelper.successColor;
            case "PARCA_BEKLIYOR":
            case "ONAY_BEKLIYOR":
                return Color.parseColor("#F59E0B");
            case "LIFTE_TAMIRDE":
                return UiHelper.primaryColor;
            case "IPTAL":
                return UiHelper.errorColor;
            default:
                return UiHelper.mutedColor;
        }
    }

    /**
     * Unknown payment codes are shown as stored.
     */
    private static String paymentLabel(String method) {
        switch (method) {
            case "NAKIT": return LocalizedStrings.localize("Nakit", "Cash");
            case "KART": return LocalizedStrings.localize("Kart", "Card");
            case "VERESIYE": return LocalizedStrings.localize("Veresiye", "On Account");
            case "HAVALE": return LocalizedStrings.localize("Havale", "Bank Transfer");
            default: return method;
        }
    }

    /**
     * ISCILIK_HIZMET is the source for labour lines; unknown sources are shown as stored.
     */
    private static String sourceLabel(String sourceType) {
        switch (sourceType) {
            case "PARCACIDAN": return "🏪 " + LocalizedStrings.localize("Parçacıdan", "From Supplier");
            case "STOKTAN": return "📦 " + LocalizedStrings.localize("Stoğumuzdan", "From Stock");
            case "MUSTERI_GETIRDI": return "👤 " + LocalizedStrings.localize("Müşteri Getirdi", "Customer Provided");
            case "ISCILIK_HIZMET": return "🔧 " + LocalizedStrings.localize("İşçilik", "Labor");
            default: return sourceType;
        }
    }

    /**
     * Body text for cards: never bold, with a small top gap between lines.
     */
    private TextView line(String text, int color, float size) {
        TextView view = UiHelper.createLabel(this, text, size, color, false);
        view.setPadding(0, dp(2), 0, 0);
        return view;
    }

    private void addTextBlock(LinearLayout card, String title, String text) {
        // Blank or null text hides both the title and the body, so empty sections leave no orphan
        // heading.
        if (isBlank(text)) {
            return;
        }
        TextView label = UiHelper.createLabel(this, title, 12.5f, UiHelper.mutedColor, true);
        label.setPadding(0, dp(8), 0, 0);
        card.addView(label);
        card.addView(line(text.trim(), UiHelper.textColor, 13.5f));
    }

    /**
     * The label takes the spare width, so the value sits at the right edge; bold marks total and
     * balance rows.
     */
    private LinearLayout amountRow(String label, String value, boolean bold, View.OnClickListener onClick) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, dp(4), 0, 0);
        row.addView(UiHelper.createLabel(this, label, 14f, bold ? UiHelper.textColor : UiHelper.mutedColor, bold), new LinearLayout.LayoutParams(0, -2, 1f));
        row.addView(UiHelper.createLabel(this, value, 14f, UiHelper.textColor, bold));
        if (onClick != null) {
            row.setOnClickListener(onClick);
        }
        return row;
    }

    /** Tapping a masked amount shows the costs, like the show-cost button. */
    private View.OnClickListener costToggle() {
        // Builds a new listener each call; it is the same action id 3 as the show-cost button.
        return new OrderActionListener(this, 3);
    }

    private View divider() {
        View divider = new View(this);
        divider.setBackgroundColor(UiHelper.borderColor);
        // Math.max keeps the divider at least one pixel tall even when dp(1) rounds to 0.
        divider.setLayoutParams(new LinearLayout.LayoutParams(-1, Math.max(1, dp(1))));
        return divider;
    }

    /**
     * A missing path or file gives null instead of an empty image view.
     */
    private ImageView thumbnail(String path) {
        if (isBlank(path) || !new File(path).exists()) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // This first pass reads only the image size, without allocating pixels.
            BitmapFactory.decodeFile(path, bounds);
            int target = dp(56);
            int sample = 1;
            // The sample size doubles while both sides would still reach the target. Example: a
            // 4000×3000 photo with a 168 px target goes 1, 2, 4, 8, 16 and stops when 4000/32 =
            // 125 falls below 168, so 250×187 is decoded.
            while (bounds.outWidth / (sample * 2) >= target && bounds.outHeight / (sample * 2) >= target) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // decodeFile returns null for a file it cannot read as an image.
            if (bitmap == null) {
                return null;
            }
            ImageView view = new ImageView(this);
            view.setImageBitmap(bitmap);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return view;
        } catch (Exception e) {
            return null;
        }
    }

    private Button actionButton(String text, int actionId, boolean primary) {
        // The int overload wraps the id in an OrderActionListener, so each numbered button goes to
        // one shared dispatcher.
        return actionButton(text, new OrderActionListener(this, actionId), primary);
    }

    private Button actionButton(String text, View.OnClickListener listener, boolean primary) {
        Button button = new Button(this);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(13.5f);
        button.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // Removing the state list animator drops the default raised shadow and press animation of
        // material buttons.
        button.setStateListAnimator(null);
        // setMinHeight sets the TextView minimum and setMinimumHeight the View minimum; both are
        // set so the 48 dp floor holds.
        button.setMinHeight(dp(48));
        button.setMinimumHeight(dp(48));
        button.setPadding(dp(10), 0, dp(10), 0);
        button.setTextColor(primary ? Color.WHITE : UiHelper.textColor);
        button.setBackground(UiHelper.createRoundedBackground(primary ? UiHelper.darkColor : Color.WHITE, 12, this,
                primary ? null : Integer.valueOf(UiHelper.borderColor)));
        button.setOnClickListener(listener);
        // A primary button takes a whole row in buttonGrid.
        button.setTag(Boolean.valueOf(primary));
        return button;
    }

    /** Buttons side by side with equal width. */
    private LinearLayout buttonRow(Button... buttons) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, dp(6), 0, 0);
        for (int i = 0; i < buttons.length; i++) {
            // Width 0 with weight 1 gives every button an equal share; each button after the first
            // gets a 6 dp left gap.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1f);
            if (i > 0) {
                lp.leftMargin = dp(6);
            }
            row.addView(buttons[i], lp);
        }
        return row;
    }

    /** Buttons two per row; a primary button takes a whole row. */
    private LinearLayout buttonGrid(Button... buttons) {
        LinearLayout grid = new LinearLayout(this);
        grid.setOrientation(LinearLayout.VERTICAL);
        // Non-primary buttons pair in arrival order, but a primary button is placed as soon as it
        // is met. Example: Hold, Approve, Change Status and primary Deliver give rows [Hold,
        // Approve], [Deliver], [Change Status]. The odd button left over goes into its own row at
        // the end.
        Button pending = null;
        for (Button button : buttons) {
            boolean wide = Boolean.TRUE.equals(button.getTag());
            if (wide) {
                grid.addView(buttonRow(button));
            } else if (pending == null) {
                pending = button;
            } else {
                grid.addView(buttonRow(pending, button));
                pending = null;
            }
        }
        if (pending != null) {
            grid.addView(buttonRow(pending));
        }
        return grid;
    }

    private void addActionCard(String title, List<Button> buttons) {
        LinearLayout card = UiHelper.createCard(this);
        card.addView(UiHelper.createLabel(this, title, 15.5f, UiHelper.textColor, true));
        card.addView(buttonGrid(buttons.toArray(new Button[0])));
        // Every action card is appended to content with the same 12 dp top margin as the section
        // cards.
        content.addView(card, UiHelper.createTopMarginParams(12, this));
    }

    /**
     * Wraps any view in a card with the same spacing as the titled action cards.
     */
    private void addCard(View inner) {
        LinearLayout card = UiHelper.createCard(this);
        card.addView(inner);
        content.addView(card, UiHelper.createTopMarginParams(12, this));
    }
}
