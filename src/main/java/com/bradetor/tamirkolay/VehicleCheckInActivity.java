/*
 * Builds and saves a service check-in form whose sections depend on the business sector that
 * LocalizedStrings reports: vehicle, tire, appliance or electronic device. onCreate builds the
 * whole view tree in code through buildForm. When the launching intent carries a plate, it then
 * pre-fills blank fields from the matching stored vehicle and customer. Choices made through chips
 * and buttons are kept in public activity fields that outside listener classes receive, and
 * saveCheckIn reads those fields together with the EditTexts. Saving finds or inserts the
 * customer, can insert a tire storage row, updates or inserts the vehicle/device row, opens a
 * service order inside a transaction, attaches the queued proof photos and moves on to
 * OrderDetailActivity.
 */
package com.bradetor.tamirkolay;

import a4.AppUtils;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.FormClickListener;
import app.ui.SelectionHighlighter;
import app.ui.ButtonGroupClickListener;
import app.ui.ServiceReports;
import app.ui.CheckedChangeHandler;
import app.ui.LocationChoiceClickListener;
import app.ui.SelectionToggleListener;
import app.ui.VehicleInventory;
import app.ui.VehicleIdentifiers;
import app.ui.DamageReportUtils;
import app.ui.UiHelper;
import app.ui.LocalizedStrings;
import app.ui.BodyDamageReport;
import app.ui.WhiteGoodsData;
import app.ui.Customer;
import app.ui.Vehicle;
import app.ui.VehicleCheckInClickListener;
import app.ui.VehicleCheckInHandler;
import app.ui.VehicleFieldFocusListener;
import app.ui.VehicleCheckInClickListener2;
import app.ui.VehicleCheckInResultHandler;
import data.AppDatabase;
import app.ui.ConfirmActionListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import org.json.JSONObject;



/**
 * Araç Giriş / Kabul formu (Vehicle & Appliance Check-in Screen).
 *
 * Form sektör moduna göre dinamik olarak oluşturulur:
 *   - Otomotiv (DEFAULT): Plaka, Şase (VIN), Model/Yıl (1900-2100 kalkanlı), KM, Emanet, Kaporta/Hasar Şeması, Ruhsat/Anahtar Belgeleri.
 *   - Lastik / Jant (LASTIK): Plaka (Opsiyonel), Ebat/Marka, DOT/Kalınlık/PSI ölçümleri, Depo/Raf yönetimi, Lastik Oteli (Emanet) switch'i.
 *   - Beyaz Eşya (BEYAZ_ESYA): Otomatik Plaka Üretimi (BES-...), Cihaz Markası, Model, Seri No / Fatura no, Garanti Süresi / Durumu, Hata Kodu, Saha / Atölye toggle'ı.
 *   - Teknik Servis (TEKNIK_SERVIS): Otomatik Plaka Üretimi (TK-...), Cihaz Üreticisi, Model, IMEI / Seri No, Teslim Alınan Aksesuarlar toggle'ları, Donanım Durumu.
 *
 * Tüm göstergeler UI üzerinde lokalize edilir (Türkçe/İngilizce).
 */
public final class VehicleCheckInActivity extends AppCompatActivity {

    // ── Taşıt Kategorisi (Sadece OTOMOTİV modunda) ──────────────────────────
    public String vehicleCategory = "OTOMOBIL";

    // ── Kaporta kusur şeması (Sadece OTOMOTİV modunda) ──────────────────────
    public BodyDamageReport checklist = new BodyDamageReport(DamageReportUtils.getPartsForVehicle("OTOMOBIL"));
    /**
     * Null until buildForm creates the automotive body card, and it stays null in the other
     * sectors; until then updateBodyDamageButton returns without doing anything.
     */
    public Button btnBodyDamage;

    // ── Emanet kontrol listesi (Sadece OTOMOTİV modunda) ────────────────────
    public VehicleInventory inventory = new VehicleInventory(true, false, true, false, "");

    // ── Lastik / Jant özel form değişkenleri (LASTIK modunda) ────────────────
    public String tireSeason = "KIŞLIK";
    /**
     * Empty until a tire job chip is chosen. saveCheckIn writes job_type to the tire JSON and to
     * the tire note only when this value is not blank.
     */
    public String jobType = "";

    // -- Beyaz Eşya / Cihaz Tamiri Özel Değişkenleri (BEYAZ_ESYA modunda) -----
    public String applianceCategory = "Buzdolabı";
    /**
     * Month count read by updateWarrantyStatus and saved as warranty_months only when it is above
     * zero. The initial 24 makes the 24-month button start highlighted, and 0 is the value behind
     * the button labeled Yok.
     */
    public int warrantyMonths = 24; // Default 2 years
    /**
     * Final and set when the activity object is created, so the warranty period counts from that
     * moment. Because the value is positive, saveCheckIn writes it as warranty_start on every
     * appliance save.
     */
    public final long warrantyStart = System.currentTimeMillis(); // Default to today
    /**
     * updateServiceToggle compares this with YERINDE. Any other value counts as workshop service
     * and hides the appointment and address inputs.
     */
    public String serviceLocation = "YERINDE";
    /**
     * Final and set at construction, so the appointment_date that saveCheckIn stores is the moment
     * this screen was created.
     */
    public final long appointmentDate = System.currentTimeMillis();
    /**
     * Insertion-ordered set for the appliance checklist. saveCheckIn joins it with commas into
     * checklist_notes, so entries keep the order in which they were added, and an entry added
     * twice appears only once.
     */
    public final LinkedHashSet checklistNotes = new LinkedHashSet();

    // ── Teknik Servis / Elektronik Cihaz Özel Değişkenleri (TEKNIK_SERVIS modunda) ─
    public String deviceCategory = "Telefon";
    /**
     * Insertion-ordered sets for the device sector. saveCheckIn joins accessories into both the
     * accessories JSON value and the Aksesuar order note, and joins hardwareTestResults into
     * hardware_test_results.
     */
    public final LinkedHashSet accessories = new LinkedHashSet();
    public final LinkedHashSet hardwareTestResults = new LinkedHashSet();

    /**
     * buildForm creates all of these in every sector except edKm, which exists only in the
     * automotive and tire forms. That is why loadExistingVehicle and saveCheckIn check edKm for
     * null.
     */
    public EditText edBrand, edModel, edYear, edKm, edComplaint, edValuables, edCustName, edCustPhone;
    /**
     * Tire-sector inputs. They stay null in the other sectors, and saveCheckIn reads them only
     * inside the tire branch, each behind a null check.
     */
    public EditText edTireSize, edTireBrand, edDotCode, edTreadDepth, edPressure;
    /**
     * edPlate exists in every sector. edChassis is created only for automotive, and edTireNotes
     * only inside the tire-hotel sub form.
     */
    public EditText edPlate, edChassis, edTireNotes;
    /**
     * Appliance-sector inputs. edServiceAddress sits inside serviceAddressContainer and is hidden,
     * not removed, when workshop service is chosen, so any text it already holds is still saved.
     */
    public EditText edInvoice, edErrorCode, edServiceAddress;
    /**
     * Device-sector backup checkbox. It starts checked, and saveCheckIn treats it as confirmed
     * when it was never created.
     */
    public CheckBox chkBackupConfirmed;
    public EditText edTechnicianPin;
    /**
     * chkTireHotel decides whether saveCheckIn inserts a tire_storage row. hotelFieldsBox holds
     * the shelf, quantity, season and note inputs and starts hidden.
     */
    public CheckBox chkTireHotel;
    public EditText edShelfLocation, edQuantity;
    public LinearLayout hotelFieldsBox;
    /**
     * Banner above the form. buildForm creates it hidden, and loadExistingVehicle shows it only
     * when a stored vehicle matches the plate.
     */
    public TextView tvExistingWarning;
    /**
     * Holds Pair(category key, Button) entries for the automotive type row. setVehicleCategory
     * walks this list to recolor the buttons; it stays empty in the other sectors.
     */
    public final ArrayList categoryButtons = new ArrayList();

    /**
     * Wraps the appointment and address inputs. updateServiceToggle changes its visibility, so
     * this must be assigned before that method runs.
     */
    public LinearLayout serviceAddressContainer;
    public boolean saving;
    /**
     * Null outside the appliance sector, and updateWarrantyStatus returns immediately while it is
     * null.
     */
    public TextView tvWarrantyStatus;

    // ── Kabul (check-in) kanıt fotoğrafları ──────────────────────────────────
    public final ArrayList photoProofs = new ArrayList();
    public String pendingPhotoKind = "";
    public String pendingPhotoLabel = "";
    public File photoFile;
    /**
     * photoProofs entries are read as a Triple of kind, label and File. refreshProofList writes
     * the label of each entry into this container, and saveCheckIn attaches each file path under
     * its kind.
     */
    public LinearLayout proofsContainer;
    public final ActivityResultLauncher speechLauncher;
    public final ActivityResultLauncher cameraLauncher;

    /**
     * Always an empty string. As a result, a new vehicle is stored with an empty fuel_type, an
     * existing vehicle keeps the fuel type it already has, and the service order's fuel_level is
     * empty.
     */
    public final String fuelType = "";

    /**
     * Result handler mode 0 serves speechLauncher and mode 1 serves cameraLauncher.
     */
    public VehicleCheckInActivity() {
        // Both launchers are registered in the constructor because androidx only accepts
        // registerForActivityResult before the activity is started; calling it later, for example
        // from a click handler, throws.
        speechLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new VehicleCheckInResultHandler(this, 0));
        // TakePicture saves the image to a Uri supplied at launch and passes a Boolean success
        // result to the handler built with mode 1.
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), new VehicleCheckInResultHandler(this, 1));
    }

    /**
     * Builds a two-state chip whose state lives in a BooleanRef shared by the painter and the
     * click listener, so every click sees and flips the same flag. onToggle is handed to
     * FormClickListener along with the chip and label. The automotive inventory row uses this,
     * taking each initial value from the matching inventory flag.
     */
    public static final TextView createToggleChip(VehicleCheckInActivity activity, String label, boolean initial, kotlin.jvm.functions.Function1 onToggle) {
        Ref.BooleanRef state = new Ref.BooleanRef();
        state.element = initial;
        TextView chip = new TextView(activity);
        chip.setTextSize(12.0f);
        chip.setMinHeight(UiHelper.dp(activity, 56));
        chip.setGravity(Gravity.CENTER);
        chip.setTypeface(Typeface.DEFAULT_BOLD);
        chip.setPadding(UiHelper.dp(activity, 10), UiHelper.dp(activity, 5), UiHelper.dp(activity, 10), UiHelper.dp(activity, 5));
        LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        chipParams.rightMargin = UiHelper.dp(activity, 6);
        chip.setLayoutParams(chipParams);
        // Paints the initial state before any click happens; without this call the chip would
        // start with no text.
        applyToggleState(state, chip, label);
        chip.setOnClickListener(new FormClickListener(state, onToggle, chip, label));
        return chip;
    }

    // Var/Yok durumunu etikete ve renklere yansıtır
    public static final void applyToggleState(Ref.BooleanRef state, TextView chip, String label) {
        // Example: label "📄 Ruhsat" with state true shows "📄 Ruhsat: " followed by the localized
        // Var or Yes on the green-tinted pair; with state false it shows Yok or No on the neutral
        // gray pair.
        chip.setText(label + ": " + LocalizedStrings.localize(state.element ? "Var" : "Yok", state.element ? "Yes" : "No"));
        chip.setBackgroundColor(state.element ? Color.rgb(220, 252, 231) : Color.rgb(241, 245, 249));
        chip.setTextColor(state.element ? Color.rgb(22, 101, 52) : Color.rgb(100, 116, 139));
    }

    /**
     * Makes one of the equal-width photo request buttons. Zero width with weight 1 splits the row
     * evenly among its buttons. kind and label are passed to ConfirmActionListener in mode 3.
     */
    public static final Button createPhotoButton(VehicleCheckInActivity activity, String text, String kind, String label) {
        Button button = new Button(activity);
        button.setText(text);
        button.setTextSize(12.0f);
        button.setMinHeight(UiHelper.dp(activity, 56));
        button.setBackgroundColor(Color.rgb(241, 245, 249));
        button.setTextColor(UiHelper.darkColor);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        buttonParams.setMargins(UiHelper.dp(activity, 2), 0, UiHelper.dp(activity, 2), 0);
        button.setLayoutParams(buttonParams);
        button.setOnClickListener(new ConfirmActionListener(activity, kind, label, 3));
        return button;
    }

    public static final void updateServiceToggle(VehicleCheckInActivity activity, Button btnOnSite, Button btnWorkshop) {
        // Only the exact string YERINDE counts as on-site. The two buttons are painted as a pair
        // of opposites, and the address container is shown (0 is VISIBLE) for on-site or hidden (8
        // is GONE) for workshop. serviceAddressContainer is dereferenced here, so this method is
        // called only after the appliance section has built it.
        boolean onSite = Intrinsics.areEqual(activity.serviceLocation, "YERINDE");
        btnOnSite.setBackgroundColor(onSite ? UiHelper.darkColor : Color.rgb(241, 245, 249));
        btnOnSite.setTextColor(onSite ? Color.WHITE : UiHelper.darkColor);
        btnWorkshop.setBackgroundColor(!onSite ? UiHelper.darkColor : Color.rgb(241, 245, 249));
        // -1 is the int value of Color.WHITE, so the workshop button's text turns white when that
        // button is selected, just like the on-site button's text.
        btnWorkshop.setTextColor(onSite ? UiHelper.darkColor : -1);
        activity.serviceAddressContainer.setVisibility(onSite ? 0 : 8);
    }

    // flags: bit 2 -> varsayılan inputType (metin), bit 4 -> tek satır
    public static EditText createInputField(VehicleCheckInActivity activity, String hint, int inputType, int flags) {
        // Examples: flags 6 sets both bits and gives plain text on one line. flags 4 keeps the
        // caller's inputType, such as 2 for numbers, on one line. flags 2 gives text over two
        // lines.
        if ((flags & 2) != 0) {
            inputType = 1;
        }
        int lines = (flags & 4) != 0 ? 1 : 2;
        EditText field = new EditText(activity);
        field.setHint(hint);
        field.setTextSize(15.0f);
        field.setInputType(inputType);
        // Multi-line fields show two lines with top-start gravity, so typed text begins at the
        // top-left instead of the vertical center.
        if (lines > 1) {
            field.setLines(lines);
            field.setGravity(Gravity.TOP | Gravity.START);
        } else {
            field.setSingleLine(true);
        }
        field.setBackgroundColor(Color.rgb(248, 250, 252));
        field.setPadding(UiHelper.dp(activity, 10), UiHelper.dp(activity, 10), UiHelper.dp(activity, 10), UiHelper.dp(activity, 10));
        LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fieldParams.bottomMargin = UiHelper.dp(activity, 4);
        field.setLayoutParams(fieldParams);
        return field;
    }

    /**
     * Both gate checks run after super.onCreate and before buildForm. When either check ends the
     * method, no view is built and every view field stays null. buildForm has to run before
     * loadExistingVehicle because loadExistingVehicle writes into the fields that buildForm
     * creates.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LocalizedStrings.checkAndroidVersion(this)) return;
        if (!ServiceReports.checkLicense(this, 4)) return;
        // An absent extra becomes an empty string, which leaves the plate field empty and skips
        // the lookup.
        String plate = getIntent().getStringExtra("extra_plate");
        if (plate == null) plate = "";
        buildForm(plate);
        if (!StringsKt.isBlank(plate)) {
            loadExistingVehicle(plate);
        }
    }

    public final void loadExistingVehicle(String plate) {
        // The lookup uses the normalized form, the same form saveCheckIn stores. A plate that
        // normalizes to blank returns without touching the form.
        String normalized = VehicleIdentifiers.normalizePlate(plate);
        if (StringsKt.isBlank(normalized)) return;
        AppDatabase db = AppDatabase.Companion.getDatabaseHelper(this);
        Vehicle v = db.findVehicleByPlate(normalized);
        // With no match the banner is hidden. This also clears a banner left visible by an earlier
        // call.
        if (v == null) {
            tvExistingWarning.setVisibility(View.GONE);
            return;
        }
        int lastKm = v.lastKm;
        String savedModel = v.model;
        String savedBrand = v.brand;
        // Only the automotive form has category buttons, so the stored category is applied only in
        // that sector.
        if (LocalizedStrings.isAutomotive(this)) {
            setVehicleCategory(v.category);
        }

        // Show banner
        tvExistingWarning.setVisibility(View.VISIBLE);
        // Example: lastKm 125000 appends " (Son KM: 125000)" to the Turkish text, while a lastKm
        // of 0 appends nothing. The English text never includes the km part.
        String kmPart = lastKm > 0 ? " (Son KM: " + lastKm + ")" : "";
        tvExistingWarning.setText("\u2139 " + LocalizedStrings.localize("Kay\u0131tl\u0131 Bulundu: " + savedBrand + " " + savedModel + kmPart, "Registered Record Found: " + savedBrand + " " + savedModel));

        // Auto-fill empty fields
        if (StringsKt.isBlank(edBrand.getText())) {
            // Each field is filled only when it is blank, so anything the user has already typed
            // wins over the stored value.
            edBrand.setText(savedBrand);
        }
        if (StringsKt.isBlank(edModel.getText())) {
            edModel.setText(savedModel);
        }
        // A stored year of 0 means no year was saved, so the field is left empty instead of
        // showing 0.
        if (StringsKt.isBlank(edYear.getText()) && v.modelYear > 0) {
            edYear.setText(String.valueOf(v.modelYear));
        }
        // edChassis exists only in the automotive form and edKm only in the automotive and tire
        // forms, which is why both are checked for null.
        if (edChassis != null && StringsKt.isBlank(edChassis.getText())) {
            edChassis.setText(v.chassisNo);
        }
        if (edKm != null && StringsKt.isBlank(edKm.getText()) && lastKm > 0) {
            edKm.setText(String.valueOf(lastKm));
        }

        // Auto-fill customer details
        Long customerId = v.customerId;
        // Customer fields are filled only when the vehicle row points to a customer id and that
        // customer is found.
        if (customerId != null) {
            Customer c = db.findCustomer(customerId);
            if (c != null) {
                if (StringsKt.isBlank(edCustName.getText())) {
                    edCustName.setText(c.name);
                }
                if (StringsKt.isBlank(edCustPhone.getText())) {
                    edCustPhone.setText(c.phone);
                }
            }
        }
    }

    public final void setVehicleCategory(String cat) {
        // The input is upper-cased with the root locale so lowercase stored values still match.
        // Example: "motor" becomes "MOTOR" and maps to MOTOSIKLET, while any unknown value,
        // including an empty one, falls back to OTOMOBIL.
        String normalized = cat.toUpperCase(Locale.ROOT);
        switch (normalized) {
            case "TICARI":
                this.vehicleCategory = "TICARI";
                break;
            case "DIGER":
                this.vehicleCategory = "DIGER";
                break;
            case "MOTOR":
            case "MOTOSIKLET":
                this.vehicleCategory = "MOTOSIKLET";
                break;
            default:
                this.vehicleCategory = "OTOMOBIL";
                break;
        }
        // Recolors every category button: the one whose key equals the new category gets the dark
        // selected pair, and the rest get the neutral pair. The list is empty outside automotive,
        // so there the loop does nothing.
        Iterator iter = this.categoryButtons.iterator();
        while (iter.hasNext()) {
            Pair button = (Pair) iter.next();
            String categoryKey = (String) button.getFirst();
            Button btn = (Button) button.getSecond();
            boolean selected = Intrinsics.areEqual(categoryKey, this.vehicleCategory);
            btn.setBackgroundColor(selected ? UiHelper.darkColor : Color.rgb(241, 245, 249));
            btn.setTextColor(selected ? Color.WHITE : UiHelper.darkColor);
        }
        // The damage checklist is replaced with the part list for the new category only when
        // nothing is marked. Switching type after marking damage therefore keeps both the marks
        // and the old part list.
        if (this.checklist.damages.isEmpty() || this.checklist.countDamaged() == 0) {
            List<String> newItems = DamageReportUtils.getPartsForVehicle(this.vehicleCategory);
            this.checklist = new BodyDamageReport(newItems);
            updateBodyDamageButton();
        }
    }

    public final void updateBodyDamageButton() {
        // Null in the non-automotive sectors and until buildForm creates the body card, so earlier
        // calls, such as from setVehicleCategory, return here.
        if (this.btnBodyDamage == null) return;
        // Example: 0 damaged parts shows the intact label on neutral colors. 3 shows "KAPORTA: 3
        // KUSUR İŞARETLENDİ", or the English version, on the orange warning pair.
        int damageCount = this.checklist.countDamaged();
        if (damageCount == 0) {
            this.btnBodyDamage.setText("\uD83D\uDE97 " + LocalizedStrings.localize("KAPORTA & HASAR \u015eEMASI (Kusursuz)", "BODYWORK & DAMAGE (Intact)"));
            this.btnBodyDamage.setBackgroundColor(Color.rgb(241, 245, 249));
            this.btnBodyDamage.setTextColor(UiHelper.darkColor);
        } else {
            this.btnBodyDamage.setText("\u26A0\uFE0F " + LocalizedStrings.localize("KAPORTA: " + damageCount + " KUSUR \u0130\u015eARETLEND\u0130", "BODYWORK: " + damageCount + " DEFECTS MARKED"));
            this.btnBodyDamage.setBackgroundColor(Color.rgb(254, 215, 170));
            this.btnBodyDamage.setTextColor(Color.rgb(154, 52, 18));
        }
    }

    public final void updateWarrantyStatus() {
        TextView status = this.tvWarrantyStatus;
        if (status == null) return;
        // The label text comes from WhiteGoodsData.warrantyStatus. The color chosen below is
        // worked out separately here from the same start and month values.
        WhiteGoodsData warranty = new WhiteGoodsData(this.warrantyStart, this.warrantyMonths, 499);
        status.setText("\uD83D\uDEE1\uFE0F " + WhiteGoodsData.warrantyStatus(warranty));
        long now = System.currentTimeMillis();
        long start = warranty.warrantyStart;
        int months;
        long warrantyEnd;
        // The end date adds whole months through Calendar (field 2 is Calendar.MONTH), so month
        // lengths are respected. Example: 24 months from the start lands two calendar years later.
        // A month count of 0 or a start that is not positive leaves the end at 0.
        if (start > 0L && (months = warranty.warrantyMonths) > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(start);
            calendar.add(2, months);
            warrantyEnd = calendar.getTimeInMillis();
        } else {
            warrantyEnd = 0L;
        }
        // An end of 0, as with the Yok choice, or an end earlier than now gets the red pair;
        // otherwise the green pair is used. The warranty still counts as valid at its exact end
        // millisecond.
        if (warrantyEnd > 0L && warrantyEnd >= now) {
            status.setTextColor(Color.rgb(22, 101, 52));
            status.setBackgroundColor(Color.rgb(220, 252, 231));
        } else {
            status.setTextColor(Color.rgb(185, 28, 28));
            status.setBackgroundColor(Color.rgb(254, 226, 226));
        }
    }

    public final void buildForm(String initialPlate) {
        // Builds the whole screen in code: a fixed header, then a weighted ScrollView that holds
        // the sector cards in a fixed order and ends with the save button. setContentView runs
        // only after every view exists.
        LinearLayout root = AppUtils.createLayout(this, 1);
        root.setBackgroundColor(UiHelper.backgroundColor);

        // The sector is read once. isAutomotive and isLastik come from helper methods, while the
        // appliance and device flags compare the sector string directly. The title and photo
        // switches below also use the raw string.
        String sector = LocalizedStrings.getSector(this);
        boolean isAutomotive = LocalizedStrings.isAutomotive(this);
        boolean isLastik = LocalizedStrings.isTireSector(this);
        boolean isBeyaz = LocalizedStrings.getSector(this).equals("BEYAZ_ESYA");
        boolean isTeknikServis = LocalizedStrings.getSector(this).equals("TEKNIK_SERVIS");

        // ── Header ───────────────────────────────────────────────────────────
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setBackgroundColor(Color.WHITE);
        header.setPadding(dp(16), dp(12), dp(16), dp(12));
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setElevation(dp(2));

        TextView btnBack = new TextView(this);
        btnBack.setText("←");
        btnBack.setTextSize(22.0f);
        btnBack.setTextColor(UiHelper.getDarkColor());
        btnBack.setPadding(0, 0, dp(16), 0);
        // The back arrow uses mode 4 of VehicleCheckInClickListener2. The scan, body damage,
        // signature and save buttons use modes 3, 0, 1 and 2 of the same class.
        btnBack.setOnClickListener(new VehicleCheckInClickListener2(this, 4));

        TextView tvTitle = new TextView(this);
        String title;
        // Any sector string other than the three named ones, including the automotive value, gets
        // the vehicle title.
        switch (sector) {
            case "LASTIK":
                title = LocalizedStrings.localize("Yeni Lastik / Jant Kabul", "New Tire / Rim Check-in");
                break;
            case "BEYAZ_ESYA":
                title = LocalizedStrings.localize("Yeni Beyaz Eşya / Cihaz Kabul", "New Appliance Check-in");
                break;
            case "TEKNIK_SERVIS":
                title = LocalizedStrings.localize("Yeni Teknik Servis Kaydı", "New Device Check-in");
                break;
            default:
                title = LocalizedStrings.localize("Yeni Araç Kabul", "New Vehicle Check-in");
        }
        tvTitle.setText(title);
        tvTitle.setTextSize(18.0f);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextColor(UiHelper.getDarkColor());

        header.addView(btnBack);
        header.addView(tvTitle);
        root.addView(header);

        // ── Scrollable Content ──────────────────────────────────────────
        ScrollView scroll = new ScrollView(this);
        // Height 0 with weight 1 makes the scroll area take all the height left below the header,
        // so the header stays fixed while the form scrolls.
        scroll.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(16), dp(16), dp(16), dp(24));

        // ── Mevcut Kayıt Uyarısı ──────────────────────────────────────────
        this.tvExistingWarning = new TextView(this);
        // Created hidden here so that loadExistingVehicle, which runs right after buildForm, can
        // show it.
        this.tvExistingWarning.setVisibility(View.GONE);
        this.tvExistingWarning.setTextColor(UiHelper.getDarkColor());
        this.tvExistingWarning.setTextSize(13.0f);
        this.tvExistingWarning.setTypeface(Typeface.DEFAULT_BOLD);
        this.tvExistingWarning.setPadding(dp(12), dp(8), dp(12), dp(8));
        this.tvExistingWarning.setBackgroundColor(Color.rgb(254, 243, 199)); // Amber-100
        content.addView(this.tvExistingWarning);

        // ── 1. Tanımlama Alanı (Plaka / Lastik Durumu vb.) ───────────────
        LinearLayout idCard = createCard();
        String idLabel = LocalizedStrings.getPlateLabel(this);
        String idSample = LocalizedStrings.getSamplePlate(this);
        // The required star appears only for automotive, because saveCheckIn rejects a blank plate
        // only in that sector; the other sectors get a generated identifier instead.
        String req = isAutomotive ? " *" : "";
        idCard.addView(createSectionLabel(idLabel.toUpperCase(Locale.ROOT) + req));
        
        LinearLayout plateRow = new LinearLayout(this);
        plateRow.setOrientation(LinearLayout.HORIZONTAL);
        plateRow.setGravity(Gravity.CENTER_VERTICAL);
        this.edPlate = new EditText(this);
        this.edPlate.setLayoutParams(new LinearLayout.LayoutParams(0, dp(56), 1.0f));
        this.edPlate.setHint(idSample);
        this.edPlate.setTextSize(20.0f);
        this.edPlate.setTypeface(Typeface.MONOSPACE);
        this.edPlate.setSingleLine(true);
        // The plate from the intent is shown in normalized form, the same form that saveCheckIn
        // and loadExistingVehicle use.
        this.edPlate.setText(VehicleIdentifiers.normalizePlate(initialPlate));
        this.edPlate.setBackgroundColor(Color.rgb(241, 245, 249));
        this.edPlate.setPadding(dp(12), 0, dp(12), 0);
        this.edPlate.setOnFocusChangeListener(new VehicleFieldFocusListener(this, this.edPlate));

        Button btnScan = new Button(this);
        btnScan.setText("\uD83D\uDCF7 " + LocalizedStrings.localize("Tara", "Scan"));
        LinearLayout.LayoutParams scanParams = new LinearLayout.LayoutParams(-2, dp(56));
        scanParams.leftMargin = dp(8);
        btnScan.setLayoutParams(scanParams);
        btnScan.setBackgroundColor(UiHelper.getDarkColor());
        btnScan.setTextColor(Color.WHITE);
        btnScan.setTextSize(14.0f);
        btnScan.setOnClickListener(new VehicleCheckInClickListener2(this, 3));
        
        plateRow.addView(this.edPlate);
        plateRow.addView(btnScan);
        idCard.addView(plateRow);
        content.addView(idCard);

        // ── Otomotiv Spesifik Alanlar (Kategori Seçimi & Şase) ───────────
        if (isAutomotive) {
            LinearLayout catChassisCard = createCard();
            catChassisCard.addView(createSectionLabel(LocalizedStrings.localize("ARA\u00c7 T\u00dcR\u00dc", "VEHICLE TYPE")));
            HorizontalScrollView catScroll = new HorizontalScrollView(this);
            LinearLayout catRow = AppUtils.createLayout(this, 0);
            catRow.setPadding(0, dp(2), 0, dp(8));
            // These keys are exactly the four values setVehicleCategory can produce, so the
            // current category always matches exactly one button.
            List<Pair> categories = CollectionsKt.listOf(new Pair[]{
                TuplesKt.to("OTOMOBIL", LocalizedStrings.localize("🚗 Otomobil", "🚗 Automobile")),
                TuplesKt.to("TICARI", LocalizedStrings.localize("🚐 Ticari Araç", "🚐 Commercial")),
                TuplesKt.to("MOTOSIKLET", LocalizedStrings.localize("🏍️ Motosiklet", "🏍️ Motorcycle")),
                TuplesKt.to("DIGER", LocalizedStrings.localize("🔧 Diğer", "🔧 Other"))
            });
            // Cleared before refilling so each category appears once. setVehicleCategory reads first
            // as the key and second as the Button.
            categoryButtons.clear();
            for (Pair pair : categories) {
                String value = (String) pair.getFirst();
                String label = (String) pair.getSecond();
                Button btn = new Button(this);
                btn.setText(label);
                btn.setTextSize(12.5f);
                btn.setMinHeight(dp(56));
                btn.setPadding(dp(12), dp(4), dp(12), dp(4));
                // The initial highlight follows vehicleCategory, which starts as OTOMOBIL.
                boolean isSelected = Intrinsics.areEqual(value, this.vehicleCategory);
                btn.setBackgroundColor(isSelected ? UiHelper.getDarkColor() : Color.rgb(241, 245, 249));
                btn.setTextColor(isSelected ? Color.WHITE : UiHelper.getDarkColor());
                // Each button passes its own key to VehicleCheckInClickListener in mode 1. The
                // quick complaint chips further down use mode 0 of the same class with their text.
                btn.setOnClickListener(new VehicleCheckInClickListener(this, value, 1));
                this.categoryButtons.add(TuplesKt.to(value, btn));
                catRow.addView(btn);
            }
            catScroll.addView(catRow);
            catChassisCard.addView(catScroll);
            
            catChassisCard.addView(createSectionLabel(LocalizedStrings.localize("ŞASİ NO (VIN - 17 Hane)", "CHASSIS NO (VIN)")));
            // inputType 4096 is the capital-characters flag, and flags 4 keeps that type on a
            // single line.
            this.edChassis = createInputField(this, "VF1...", 4096, 4);
            this.edChassis.setOnFocusChangeListener(new VehicleFieldFocusListener(this.edChassis, this));
            catChassisCard.addView(this.edChassis);
            content.addView(catChassisCard);
        }

        // ── Lastik Spesifik Alanlar (Ebat, Marka, DOT, Hotel vb.) ────────
        if (isLastik) {
            LinearLayout lastikSpecCard = createCard();
            lastikSpecCard.addView(createSectionLabel("🛞 " + LocalizedStrings.localize("LASTİK ÖZELLİKLERİ & İŞLEM", "TIRE SPECS & JOB")));
            
            LinearLayout sizBrdRow = AppUtils.createLayout(this, 0);
            LinearLayout sizeCol = AppUtils.createLayout(this, 1);
            sizeCol.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            sizeCol.addView(createSectionLabel(LocalizedStrings.localize("Ebat (Örn: 205/55 R16)", "Size (e.g. 205/55 R16)")));
            // flags 6 turns the passed 0 into plain text on one line. Every single-line free-text
            // field below uses the same pattern.
            this.edTireSize = createInputField(this, "205/55 R16", 0, 6);
            sizeCol.addView(this.edTireSize);
            
            LinearLayout brdCol = new LinearLayout(this);
            brdCol.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams brdColParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            brdColParams.leftMargin = dp(8);
            brdCol.setLayoutParams(brdColParams);
            brdCol.addView(createSectionLabel(LocalizedStrings.localize("Lastik Markası", "Tire Brand")));
            this.edTireBrand = createInputField(this, "Lassa, Michelin...", 0, 6);
            brdCol.addView(this.edTireBrand);
            
            sizBrdRow.addView(sizeCol);
            sizBrdRow.addView(brdCol);
            lastikSpecCard.addView(sizBrdRow);

            // DOT Kodu & Diş Derinliği satırı
            LinearLayout dotTreadRow = new LinearLayout(this);
            dotTreadRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout dotCol = AppUtils.createLayout(this, 1);
            dotCol.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            dotCol.addView(createSectionLabel(LocalizedStrings.localize("DOT Kodu (Hafta/Yıl)", "DOT Code")));
            // inputType 2 is the number class, so the DOT field takes digits only. The 8194 used
            // for tread depth and pressure adds the decimal flag (8192) to that class so values
            // such as 7.5 can be typed.
            this.edDotCode = createInputField(this, "2423", 2, 4);
            dotCol.addView(this.edDotCode);
            
            LinearLayout treadCol = new LinearLayout(this);
            treadCol.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams treadColParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            treadColParams.leftMargin = dp(8);
            treadCol.setLayoutParams(treadColParams);
            treadCol.addView(createSectionLabel(LocalizedStrings.localize("Diş Derinliği (mm)", "Tread Depth (mm)")));
            // saveCheckIn replaces a comma with a dot before parsing, so "7,5" typed on a keyboard
            // that offers a comma is read as 7.5.
            this.edTreadDepth = createInputField(this, "7.0", 8194, 4);
            treadCol.addView(this.edTreadDepth);
            
            LinearLayout pressCol = new LinearLayout(this);
            pressCol.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams pressColParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            pressColParams.leftMargin = dp(8);
            pressCol.setLayoutParams(pressColParams);
            pressCol.addView(createSectionLabel(LocalizedStrings.localize("Basınç (PSI)", "Pressure (PSI)")));
            this.edPressure = createInputField(this, "32", 8194, 4);
            pressCol.addView(this.edPressure);
            
            dotTreadRow.addView(dotCol);
            dotTreadRow.addView(treadCol);
            dotTreadRow.addView(pressCol);
            lastikSpecCard.addView(dotTreadRow);

            // İşlem Türü Seçimi
            lastikSpecCard.addView(createSectionLabel(LocalizedStrings.localize("YAPILACAK İŞLEM", "JOB TYPE")));
            HorizontalScrollView jobScroll = new HorizontalScrollView(this);
            LinearLayout jobRow = AppUtils.createLayout(this, 0);
            jobRow.setPadding(0, dp(2), 0, dp(6));
            List<Pair> jobs = CollectionsKt.listOf(new Pair[]{
                TuplesKt.to("SEZONLUK_DEGISIM", LocalizedStrings.localize("Sezonluk Değişim", "Seasonal Swap")),
                TuplesKt.to("BALANS", LocalizedStrings.localize("Balans", "Balancing")),
                TuplesKt.to("ROT_AYARI", LocalizedStrings.localize("Rot Ayarı", "Alignment")),
                TuplesKt.to("YAMA_TAMIR", LocalizedStrings.localize("Yama / Tamir", "Puncture Repair")),
                TuplesKt.to("YENI_LASTIK", LocalizedStrings.localize("Yeni Lastik", "New Tire")),
                TuplesKt.to("SUPAP", LocalizedStrings.localize("Supap", "Valve")),
                TuplesKt.to("JANT_ONARIM", LocalizedStrings.localize("Jant Düzeltme", "Rim Repair"))
            });
            // jobBtns holds Pair(job key, chip) and is shared by every chip's
            // SelectionHighlighter, so a single click handler can reach all the chips in the row.
            // No chip starts highlighted because jobType starts empty.
            ArrayList jobBtns = new ArrayList();
            for (Pair jobPair : jobs) {
                String val = (String) jobPair.getFirst();
                String label = (String) jobPair.getSecond();
                TextView chip = new TextView(this);
                chip.setText(label);
                chip.setTextSize(12.0f);
                chip.setMinHeight(dp(56));
                chip.setGravity(Gravity.CENTER);
                chip.setBackgroundColor(Color.rgb(241, 245, 249));
                chip.setTextColor(UiHelper.getDarkColor());
                chip.setPadding(dp(12), dp(6), dp(12), dp(6));
                LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                chipParams.rightMargin = dp(6);
                chip.setLayoutParams(chipParams);
                chip.setOnClickListener(new SelectionHighlighter(0, this, val, jobBtns));
                jobBtns.add(TuplesKt.to(val, chip));
                jobRow.addView(chip);
            }
            jobScroll.addView(jobRow);
            lastikSpecCard.addView(jobScroll);

            // Lastik Oteli Emanet Switch'i
            LinearLayout hotelLayout = new LinearLayout(this);
            hotelLayout.setOrientation(LinearLayout.HORIZONTAL);
            hotelLayout.setGravity(Gravity.CENTER_VERTICAL);
            hotelLayout.setPadding(0, dp(8), 0, dp(4));
            CheckBox cbHotel = new CheckBox(this);
            cbHotel.setText(" " + LocalizedStrings.localize("🛞 Lastik Oteline Al (Emanet Kaydı Aç)", "🛞 Store in Tire Hotel (Create Storage Record)"));
            cbHotel.setTextSize(13.5f);
            cbHotel.setTypeface(Typeface.DEFAULT_BOLD);
            cbHotel.setTextColor(Color.rgb(180, 83, 9));
            cbHotel.setMinHeight(dp(56));
            // CheckedChangeHandler in mode 1 receives this activity, which exposes hotelFieldsBox.
            // The sub form itself starts hidden.
            cbHotel.setOnCheckedChangeListener(new CheckedChangeHandler(1, this));
            this.chkTireHotel = cbHotel;
            hotelLayout.addView(cbHotel);
            lastikSpecCard.addView(hotelLayout);

            // Lastik Oteli Alt Formu
            LinearLayout hotelForm = new LinearLayout(this);
            hotelForm.setOrientation(LinearLayout.VERTICAL);
            hotelForm.setVisibility(View.GONE);
            hotelForm.setBackgroundColor(Color.rgb(254, 243, 199));
            hotelForm.setPadding(dp(10), dp(10), dp(10), dp(10));
            // hotelFieldsBox is assigned before the sub form's children are added, and it is the
            // same object that is added to the card at the end of this block.
            this.hotelFieldsBox = hotelForm;
            
            LinearLayout hrRow = AppUtils.createLayout(this, 0);
            LinearLayout rafCol = AppUtils.createLayout(this, 1);
            rafCol.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            rafCol.addView(createSectionLabel(LocalizedStrings.localize("Raf / Depo Konumu", "Shelf Location")));
            this.edShelfLocation = createInputField(this, "Örn: A-12, Raf 4", 0, 6);
            rafCol.addView(this.edShelfLocation);
            
            LinearLayout adetCol = new LinearLayout(this);
            adetCol.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams adetColParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            adetColParams.leftMargin = dp(8);
            adetCol.setLayoutParams(adetColParams);
            adetCol.addView(createSectionLabel(LocalizedStrings.localize("Adet", "Quantity")));
            // The hint 4 matches the default quantity saveCheckIn uses when this field is empty or
            // not a number.
            this.edQuantity = createInputField(this, "4", 2, 4);
            adetCol.addView(this.edQuantity);
            
            hrRow.addView(rafCol);
            hrRow.addView(adetCol);
            hotelForm.addView(hrRow);
            
            hotelForm.addView(createSectionLabel(LocalizedStrings.localize("Saklanan Lastik Sezonu", "Season Stored")));
            LinearLayout seaRow = new LinearLayout(this);
            seaRow.setOrientation(LinearLayout.HORIZONTAL);
            // The season labels double as the stored values. KIŞLIK starts selected because it
            // equals the initial tireSeason, and saveCheckIn writes tireSeason into the storage
            // row's season column.
            List<String> seasons = CollectionsKt.listOf(new String[]{"KIŞLIK", "YAZLIK", "4 MEVSİM"});
            // Unlike jobBtns, seaBtns holds the Buttons themselves rather than pairs.
            // SelectionHighlighter in mode 1 receives it together with the season string.
            ArrayList seaBtns = new ArrayList();
            for (String s : seasons) {
                Button sBtn = new Button(this);
                sBtn.setText(s);
                sBtn.setTextSize(12.0f);
                sBtn.setMinHeight(dp(56));
                boolean isSel = Intrinsics.areEqual(s, this.tireSeason);
                sBtn.setBackgroundColor(isSel ? UiHelper.getDarkColor() : Color.rgb(241, 245, 249));
                sBtn.setTextColor(isSel ? Color.WHITE : UiHelper.getDarkColor());
                LinearLayout.LayoutParams sBtnParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                sBtnParams.setMargins(dp(2), 0, dp(2), 0);
                sBtn.setLayoutParams(sBtnParams);
                sBtn.setOnClickListener(new SelectionHighlighter(1, this, s, seaBtns));
                seaBtns.add(sBtn);
                seaRow.addView(sBtn);
            }
            hotelForm.addView(seaRow);
            
            hotelForm.addView(createSectionLabel(LocalizedStrings.localize("Emanet Saklama Notu (Jantlı/Jantsız, çizikler)", "Storage Notes")));
            this.edTireNotes = createInputField(this, LocalizedStrings.localize("Örn: Orijinal alaşım jantlı, sağ ön jantta hafif çizik var", "e.g. On alloy rims, minor scratches"), 0, 6);
            hotelForm.addView(this.edTireNotes);
            lastikSpecCard.addView(this.hotelFieldsBox);
            
            content.addView(lastikSpecCard);
        }

        // ── Beyaz Eşya Spesifik Alanlar (Cihaz Türü, Garanti, Saha/Atölye vb.) ──
        if (isBeyaz) {
            LinearLayout beyazSpecCard = createCard();
            beyazSpecCard.addView(createSectionLabel("❄️ " + LocalizedStrings.localize("CİHAZ TÜRÜ", "APPLIANCE CATEGORY")));
            
            HorizontalScrollView catScroll = new HorizontalScrollView(this);
            LinearLayout catRow = AppUtils.createLayout(this, 0);
            catRow.setPadding(0, dp(2), 0, dp(6));
            // The chip text is also the value compared with applianceCategory, so the Buzdolabı
            // chip starts highlighted. The selected category is what saveCheckIn stores as
            // device_type.
            List<String> appliances = CollectionsKt.listOf(new String[]{"Buzdolabı", "Çamaşır Mak.", "Bulaşık Mak.", "Fırın/Ocak", "Klima", "Kombi", "Diğer"});
            ArrayList catBtns = new ArrayList();
            for (String app : appliances) {
                TextView chip = new TextView(this);
                chip.setText(app);
                chip.setTextSize(12.0f);
                chip.setMinHeight(dp(56));
                chip.setGravity(Gravity.CENTER);
                boolean isSel = Intrinsics.areEqual(app, this.applianceCategory);
                chip.setBackgroundColor(isSel ? UiHelper.getDarkColor() : Color.rgb(241, 245, 249));
                chip.setTextColor(isSel ? Color.WHITE : UiHelper.getDarkColor());
                chip.setPadding(dp(12), dp(6), dp(12), dp(6));
                LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                chipParams.rightMargin = dp(6);
                chip.setLayoutParams(chipParams);
                chip.setOnClickListener(new SelectionHighlighter(2, this, app, catBtns));
                catBtns.add(chip);
                catRow.addView(chip);
            }
            catScroll.addView(catRow);
            beyazSpecCard.addView(catScroll);
            
            beyazSpecCard.addView(createSectionLabel("🛡️ " + LocalizedStrings.localize("GARANTİ DURUMU & FATURA", "WARRANTY & INVOICE")));
            LinearLayout garRow = new LinearLayout(this);
            garRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout garCol = AppUtils.createLayout(this, 1);
            garCol.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            garCol.addView(createSectionLabel(LocalizedStrings.localize("Garanti Süresi (Ay)", "Warranty (Months)")));
            
            LinearLayout months = new LinearLayout(this);
            months.setOrientation(LinearLayout.HORIZONTAL);
            // Pairs of month count and button label. 0 with Yok stands for no warranty, which
            // keeps warranty_months out of the saved JSON.
            List<Pair> monthsList = CollectionsKt.listOf(new Pair[]{
                TuplesKt.to(0, "Yok"),
                TuplesKt.to(12, "12 Ay"),
                TuplesKt.to(24, "24 Ay"),
                TuplesKt.to(36, "36 Ay")
            });
            ArrayList monthBtns = new ArrayList();
            for (Pair pair : monthsList) {
                int m = ((Number) pair.getFirst()).intValue();
                String t = (String) pair.getSecond();
                Button mBtn = new Button(this);
                mBtn.setText(t);
                mBtn.setTextSize(11.5f);
                mBtn.setMinHeight(dp(56));
                // Selection compares the month number, so the 24 button starts highlighted to
                // match the default warrantyMonths.
                boolean isSel = m == this.warrantyMonths;
                mBtn.setBackgroundColor(isSel ? UiHelper.getDarkColor() : Color.rgb(241, 245, 249));
                mBtn.setTextColor(isSel ? Color.WHITE : UiHelper.getDarkColor());
                LinearLayout.LayoutParams mBtnParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                mBtnParams.setMargins(dp(2), 0, dp(2), 0);
                mBtn.setLayoutParams(mBtnParams);
                // ButtonGroupClickListener receives the month value, the label and the shared
                // button list, the same way the chip rows pass their lists.
                mBtn.setOnClickListener(new ButtonGroupClickListener(m, this, t, monthBtns));
                monthBtns.add(mBtn);
                months.addView(mBtn);
            }
            garCol.addView(months);
            garRow.addView(garCol);
            beyazSpecCard.addView(garRow);
            
            // Garanti Durumu Gösterge Etiketi (Reactive)
            this.tvWarrantyStatus = new TextView(this);
            this.tvWarrantyStatus.setTextSize(12.5f);
            this.tvWarrantyStatus.setTypeface(Typeface.DEFAULT_BOLD);
            this.tvWarrantyStatus.setPadding(dp(8), dp(4), dp(8), dp(4));
            LinearLayout.LayoutParams tvGarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvGarParams.topMargin = dp(4);
            this.tvWarrantyStatus.setLayoutParams(tvGarParams);
            beyazSpecCard.addView(this.tvWarrantyStatus);
            // Called as soon as the label exists, so the default 24-month status shows before any
            // button is pressed.
            updateWarrantyStatus();
            
            // Fatura No / Belge & Hata Kodu
            LinearLayout infRow = new LinearLayout(this);
            infRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout fatCol = AppUtils.createLayout(this, 1);
            fatCol.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            fatCol.addView(createSectionLabel(LocalizedStrings.localize("Fatura No / Garanti Belgesi", "Invoice No / Doc")));
            this.edInvoice = createInputField(this, LocalizedStrings.localize("Örn: FAT-2024-8841", "e.g. INV-8841"), 0, 6);
            fatCol.addView(this.edInvoice);
            
            LinearLayout hataCol = new LinearLayout(this);
            hataCol.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams hataColParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            hataColParams.leftMargin = dp(8);
            hataCol.setLayoutParams(hataColParams);
            hataCol.addView(createSectionLabel(LocalizedStrings.localize("Arıza / Hata Kodu", "Error Code")));
            this.edErrorCode = createInputField(this, LocalizedStrings.localize("Örn: E01, F04, E15", "e.g. E01, F04"), 0, 6);
            hataCol.addView(this.edErrorCode);
            
            infRow.addView(fatCol);
            infRow.addView(hataCol);
            beyazSpecCard.addView(infRow);
            
            // Servis yeri seçimi
            beyazSpecCard.addView(createSectionLabel("📍 " + LocalizedStrings.localize("SERVİS YERİ & RANDEVU", "SERVICE LOCATION & APPOINTMENT")));
            LinearLayout appRow = new LinearLayout(this);
            appRow.setOrientation(LinearLayout.HORIZONTAL);
            Button btnYerinde = new Button(this);
            AppUtils.styleButton("Yerinde Servis (Müşteri Adresi)", "On-site Service", "🏠 ", btnYerinde, 12.0f);
            btnYerinde.setMinHeight(dp(56));
            btnYerinde.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            
            Button btnAtölye = new Button(this);
            AppUtils.styleButton("Atölyede Onarım", "In Workshop", "🏢 ", btnAtölye, 12.0f);
            btnAtölye.setMinHeight(dp(56));
            LinearLayout.LayoutParams atParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            atParams.leftMargin = dp(6);
            btnAtölye.setLayoutParams(atParams);
            
            // Both listeners receive both buttons, so either click can repaint the pair; only the
            // trailing 0 and 1 differ between the on-site and workshop buttons.
            btnYerinde.setOnClickListener(new LocationChoiceClickListener(this, btnYerinde, btnAtölye, 0));
            btnAtölye.setOnClickListener(new LocationChoiceClickListener(this, btnYerinde, btnAtölye, 1));
            appRow.addView(btnYerinde);
            appRow.addView(btnAtölye);
            beyazSpecCard.addView(appRow);
            
            // Randevu Tarihi satırı ve detaylar
            this.serviceAddressContainer = new LinearLayout(this);
            this.serviceAddressContainer.setOrientation(LinearLayout.VERTICAL);
            this.serviceAddressContainer.setPadding(0, dp(6), 0, 0);
            
            this.serviceAddressContainer.addView(createSectionLabel(LocalizedStrings.localize("Randevu Tarihi ve Saati", "Appointment Date & Time")));
            EditText rdvInput = createInputField(this, LocalizedStrings.localize("Örn: Bugün 14:00 - 16:00 arası", "e.g. Today 2 PM - 4 PM"), 0, 6);
            this.serviceAddressContainer.addView(rdvInput);
            
            this.serviceAddressContainer.addView(createSectionLabel(LocalizedStrings.localize("Hizmet / Servis Adresi", "Service Address")));
            this.edServiceAddress = createInputField(this, LocalizedStrings.localize("Mahalle, cadde, sokak, bina, daire no...", "Street, building, apt no..."), 0, 2);
            this.serviceAddressContainer.addView(this.edServiceAddress);
            // The container is attached and assigned before updateServiceToggle runs just below,
            // because that method sets the container's visibility.
            beyazSpecCard.addView(this.serviceAddressContainer);
            
            // Başlangıç buton renkleri ayarlamaları
            updateServiceToggle(this, btnYerinde, btnAtölye);
            
            // Checklist toggle satırı
            beyazSpecCard.addView(createSectionLabel(LocalizedStrings.localize("CİHAZ ÖN KONTROLLERİ", "CHECKLIST")));
            HorizontalScrollView checkScroll = new HorizontalScrollView(this);
            LinearLayout checkRow = AppUtils.createLayout(this, 0);
            checkRow.setPadding(0, dp(2), 0, dp(4));
            // Each checklist chip gets its own fresh BooleanRef starting at false, so the chips
            // toggle independently. SelectionToggleListener in mode 0 receives the chip's text,
            // and the appliance branch of saveCheckIn reads checklistNotes.
            List<String> checkItems = CollectionsKt.listOf(new String[]{"Su Kaçağı Var", "Aşırı Ses/Gürültü", "Hata Kodu Veriyor", "Kablo/Priz/Voltaj", "Filtre/Hortum Tıkalı", "Soğutmuyor/Isıtmıyor"});
            for (String check : checkItems) {
                Ref.BooleanRef state = new Ref.BooleanRef();
                TextView chip = new TextView(this);
                chip.setText(check);
                chip.setTextSize(12.0f);
                chip.setMinHeight(dp(56));
                chip.setGravity(Gravity.CENTER);
                chip.setBackgroundColor(Color.rgb(241, 245, 249));
                chip.setTextColor(UiHelper.getDarkColor());
                chip.setPadding(dp(10), dp(5), dp(10), dp(5));
                LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                chipParams.rightMargin = dp(6);
                chip.setLayoutParams(chipParams);
                chip.setOnClickListener(new SelectionToggleListener(state, this, check, chip, 0));
                checkRow.addView(chip);
            }
            checkScroll.addView(checkRow);
            beyazSpecCard.addView(checkScroll);
            
            content.addView(beyazSpecCard);
        }

        // ── Teknik Servis Spesifik Alanlar (Cihaz Türü, Aksesuarlar, Yedek Kontrolü vb.) ───────────────────────────────────────────────────
        if (isTeknikServis) {
            LinearLayout techSpecCard = createCard();
            techSpecCard.addView(createSectionLabel("📱 " + LocalizedStrings.localize("CİHAZ TÜRÜ", "DEVICE CATEGORY")));
            HorizontalScrollView catScroll = new HorizontalScrollView(this);
            LinearLayout catRow = AppUtils.createLayout(this, 0);
            catRow.setPadding(0, dp(2), 0, dp(6));
            // Same pattern as the appliance row, using SelectionHighlighter mode 3. Telefon starts
            // highlighted because it equals the initial deviceCategory.
            List<String> devices = CollectionsKt.listOf(new String[]{"Telefon", "Tablet", "Laptop / PC", "Monitör / TV", "Konsol", "Diğer"});
            ArrayList catBtns = new ArrayList();
            for (String dev : devices) {
                TextView chip = new TextView(this);
                chip.setText(dev);
                chip.setTextSize(12.0f);
                chip.setMinHeight(dp(56));
                chip.setGravity(Gravity.CENTER);
                boolean isSel = Intrinsics.areEqual(dev, this.deviceCategory);
                chip.setBackgroundColor(isSel ? UiHelper.getDarkColor() : Color.rgb(241, 245, 249));
                chip.setTextColor(isSel ? Color.WHITE : UiHelper.getDarkColor());
                chip.setPadding(dp(12), dp(6), dp(12), dp(6));
                LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                chipParams.rightMargin = dp(6);
                chip.setLayoutParams(chipParams);
                chip.setOnClickListener(new SelectionHighlighter(3, this, dev, catBtns));
                catBtns.add(chip);
                catRow.addView(chip);
            }
            catScroll.addView(catRow);
            techSpecCard.addView(catScroll);

            techSpecCard.addView(createSectionLabel("🔌 " + LocalizedStrings.localize("TESLİM ALINAN AKSESUARLAR", "ACCESSORIES RECEIVED")));
            HorizontalScrollView accScroll = new HorizontalScrollView(this);
            LinearLayout accRow = AppUtils.createLayout(this, 0);
            accRow.setPadding(0, dp(2), 0, dp(6));
            // Accessory chips use SelectionToggleListener mode 1, the hardware chips below use
            // mode 2, and the appliance checklist uses mode 0. saveCheckIn joins the accessories
            // and hardwareTestResults sets.
            List<String> accessoryItems = CollectionsKt.listOf(new String[]{"Şarj Aleti / Adaptör", "Kılıf", "SIM Kart / SD Kart", "Kutu / Çanta", "Kalem / Klavye"});
            for (String acc : accessoryItems) {
                Ref.BooleanRef state = new Ref.BooleanRef();
                TextView chip = new TextView(this);
                chip.setText(acc);
                chip.setTextSize(12.0f);
                chip.setMinHeight(dp(56));
                chip.setGravity(Gravity.CENTER);
                chip.setBackgroundColor(Color.rgb(241, 245, 249));
                chip.setTextColor(UiHelper.getDarkColor());
                chip.setPadding(dp(10), dp(5), dp(10), dp(5));
                LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                chipParams.rightMargin = dp(6);
                chip.setLayoutParams(chipParams);
                chip.setOnClickListener(new SelectionToggleListener(state, this, acc, chip, 1));
                accRow.addView(chip);
            }
            accScroll.addView(accRow);
            techSpecCard.addView(accScroll);

            // Checkbox backup confirmation
            this.chkBackupConfirmed = new CheckBox(this);
            this.chkBackupConfirmed.setText(" " + LocalizedStrings.localize("Müşteri veri yedeğini aldığını / silinme riskini kabul ettiğini onayladı.", "Customer confirmed data backup / accepted data loss risk."));
            this.chkBackupConfirmed.setTextSize(12.5f);
            this.chkBackupConfirmed.setTextColor(Color.rgb(30, 41, 59));
            this.chkBackupConfirmed.setMinHeight(dp(56));
            // Starts checked, so backup_confirmed is saved as true unless the user clears the box.
            this.chkBackupConfirmed.setChecked(true);
            techSpecCard.addView(this.chkBackupConfirmed);

            // Teknisyen PIN / Test Parolası
            techSpecCard.addView(createSectionLabel("🔒 " + LocalizedStrings.localize("USTA TEST PAROLASI / KİLİT KODU (İsteğe Bağlı)", "TECHNICIAN TEST PIN / PASSWORD (Optional)")));
            // flags 6 replaces the passed inputType with plain single-line text. When not blank,
            // the entered text is stored under password_note in the device JSON.
            this.edTechnicianPin = createInputField(this, LocalizedStrings.localize("Ekran kilidi, PIN veya şifre...", "Screen lock PIN or pattern..."), 0, 6);
            techSpecCard.addView(this.edTechnicianPin);

            TextView privacyWarning = new TextView(this);
            privacyWarning.setText("⚠️ " + LocalizedStrings.localize(
                "USTA MAHREMİYETİ: Bu şifre yalnızca ustanın tamir sonrası ekran/ses testlerini yapabilmesi içindir. MÜŞTERİYE GİDEN HİÇBİR PDF, TERMAL FİŞ, WHATSAPP VEYA YEDEK DOSYASINA ASLA DAHİL EDİLMEZ.",
                "PRIVACY: This password is ONLY for technician hardware testing. It is NEVER included in customer PDFs, receipts, WhatsApp or backups."
            ));
            privacyWarning.setTextSize(11.5f);
            privacyWarning.setTextColor(Color.rgb(180, 83, 9));
            privacyWarning.setPadding(0, dp(2), 0, dp(6));
            techSpecCard.addView(privacyWarning);

            // Donanım Ön Kontrol durumu
            techSpecCard.addView(createSectionLabel(LocalizedStrings.localize("DONANIM ÖN KONTROL DURUMU", "HARDWARE PRE-CHECK")));
            HorizontalScrollView donScroll = new HorizontalScrollView(this);
            LinearLayout donRow = AppUtils.createLayout(this, 0);
            donRow.setPadding(0, dp(2), 0, dp(4));
            List<String> donItems = CollectionsKt.listOf(new String[]{"Ekran Sağlam", "Dokunmatik OK", "Sıvı Teması Var", "Kasa Eğik/Kırık", "Batarya Şişik"});
            for (String don : donItems) {
                Ref.BooleanRef state = new Ref.BooleanRef();
                TextView chip = new TextView(this);
                chip.setText(don);
                chip.setTextSize(12.0f);
                chip.setMinHeight(dp(56));
                chip.setGravity(Gravity.CENTER);
                chip.setBackgroundColor(Color.rgb(241, 245, 249));
                chip.setTextColor(UiHelper.getDarkColor());
                chip.setPadding(dp(10), dp(5), dp(10), dp(5));
                LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                chipParams.rightMargin = dp(6);
                chip.setLayoutParams(chipParams);
                chip.setOnClickListener(new SelectionToggleListener(state, this, don, chip, 2));
                donRow.addView(chip);
            }
            donScroll.addView(donRow);
            techSpecCard.addView(donScroll);
            
            content.addView(techSpecCard);
        }

        // ── Marka / Model / Yıl Card ──────────────────────────────────────
        LinearLayout identityCard = createCard();
        
        // Marka & Model satırı
        LinearLayout brandModelRow = AppUtils.createLayout(this, 0);
        LinearLayout brandCol = AppUtils.createLayout(this, 1);
        brandCol.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        // The vehicle and tire sectors get vehicle wording and examples, while the appliance and
        // device sectors get device wording. The same two-way test picks every label and hint in
        // this card.
        String brandL = (isAutomotive || isLastik) ? "Marka" : "Cihaz Markası";
        String brandLEn = (isAutomotive || isLastik) ? "Brand" : "Device Brand";
        brandCol.addView(createSectionLabel(LocalizedStrings.localize(brandL, brandLEn)));
        String brandH = (isAutomotive || isLastik) ? "Örn: Renault, Ford" : "Örn: Bosch, Apple, Arçelik";
        String brandHEn = (isAutomotive || isLastik) ? "e.g. Ford" : "e.g. Bosch, Apple";
        this.edBrand = createInputField(this, LocalizedStrings.localize(brandH, brandHEn), 0, 6);
        brandCol.addView(this.edBrand);

        LinearLayout modelCol = new LinearLayout(this);
        modelCol.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams modelColParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        modelColParams.leftMargin = dp(8);
        modelCol.setLayoutParams(modelColParams);
        modelCol.addView(createSectionLabel(LocalizedStrings.localize("Model", "Model")));
        String modelH = (isAutomotive || isLastik) ? "Örn: Megane, Focus" : "Örn: iPhone 13, Kombi 24kW";
        String modelHEn = (isAutomotive || isLastik) ? "e.g. Focus" : "e.g. iPhone 13";
        this.edModel = createInputField(this, LocalizedStrings.localize(modelH, modelHEn), 0, 6);
        modelCol.addView(this.edModel);

        brandModelRow.addView(brandCol);
        brandModelRow.addView(modelCol);
        identityCard.addView(brandModelRow);

        // Model Yılı & KM satırı
        LinearLayout yearKmRow = new LinearLayout(this);
        yearKmRow.setOrientation(LinearLayout.HORIZONTAL);
        
        LinearLayout yearCol = AppUtils.createLayout(this, 1);
        // When there is no km column, the year column takes the full row width instead of sharing
        // the row with km.
        yearCol.setLayoutParams((isAutomotive || isLastik) ? new LinearLayout.LayoutParams(0, -2, 1.0f) : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        String yearL = (isAutomotive || isLastik) ? "Model Yılı" : "Üretim Yılı (Opsiyonel)";
        String yearLEn = (isAutomotive || isLastik) ? "Year" : "Mfg Year (Optional)";
        yearCol.addView(createSectionLabel(LocalizedStrings.localize(yearL, yearLEn)));
        String yearH = isAutomotive ? "2018" : "2022";
        // Only the hint differs by sector; inputType 2 with flags 4 gives a single-line number
        // field.
        this.edYear = createInputField(this, yearH, 2, 4);
        yearCol.addView(this.edYear);

        // edKm is created only here, so it stays null in the appliance and device sectors, and
        // saveCheckIn then uses 0 km.
        if (isAutomotive || isLastik) {
            LinearLayout kmCol = AppUtils.createLayout(this, 1);
            LinearLayout.LayoutParams kmColParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            kmColParams.leftMargin = dp(8);
            kmCol.setLayoutParams(kmColParams);
            String kmL = isAutomotive ? "Giriş KM *" : "Araç KM (Opsiyonel)";
            String kmLEn = isAutomotive ? "Entry KM *" : "Vehicle KM (Optional)";
            kmCol.addView(createSectionLabel(LocalizedStrings.localize(kmL, kmLEn)));
            // The automotive hint shows a typical odometer reading, while the tire hint shows 0.
            this.edKm = createInputField(this, isAutomotive ? "125000" : "0", 2, 4);
            kmCol.addView(this.edKm);
            
            yearKmRow.addView(yearCol);
            yearKmRow.addView(kmCol);
        } else {
            yearKmRow.addView(yearCol);
        }
        identityCard.addView(yearKmRow);
        content.addView(identityCard);

        // ── Müşteri Bilgileri Card ───────────────────────────────────────
        LinearLayout customerCard = createCard();
        String custL = isAutomotive || isLastik ? "ARAÇ SAHİBİ / MÜŞTERİ" : "MÜŞTERİ / FİRMA ADI";
        customerCard.addView(createSectionLabel(LocalizedStrings.localize(custL, "CUSTOMER NAME")));
        this.edCustName = createInputField(this, LocalizedStrings.localize("Ad Soyad veya Firma Adı", "Full Name or Company"), 0, 6);
        customerCard.addView(this.edCustName);
        customerCard.addView(createSectionLabel(LocalizedStrings.localize("Müşteri Telefonu", "Phone Number")));
        // inputType 3 is the phone class. On save, the typed number is compared with stored phones
        // by exact string equality.
        this.edCustPhone = createInputField(this, "0532...", 3, 4);
        customerCard.addView(this.edCustPhone);
        content.addView(customerCard);

        // ── Arıza Beyanı Card ────────────────────────────────────────────
        LinearLayout complaintCard = createCard();
        LinearLayout complaintHeader = new LinearLayout(this);
        complaintHeader.setOrientation(LinearLayout.HORIZONTAL);
        complaintHeader.setGravity(Gravity.CENTER_VERTICAL);
        complaintHeader.setPadding(0, dp(6), 0, dp(2));
        
        String ccLabel = isAutomotive || isLastik ? "Müşteri Şikayeti / Talep Edilen İşlemler" : "Arıza Bildirimi / Talep Edilen İşlemler";
        String ccLabelEn = isAutomotive || isLastik ? "Customer Complaints / Work Requested" : "Service Request / Defect Report";
        TextView cLabel = createSectionLabel(LocalizedStrings.localize(ccLabel, ccLabelEn));
        cLabel.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        complaintHeader.addView(cLabel);

        // The voice button is built by ServiceReports and receives an ActivityTask in mode 3.
        complaintHeader.addView(ServiceReports.createVoiceButton(this, new app.ui.ActivityTask(this, 3)));
        complaintCard.addView(complaintHeader);

        // Hızlı şikayet seçenekleri (Chip)
        HorizontalScrollView chipsScroll = new HorizontalScrollView(this);
        LinearLayout chipsRow = AppUtils.createLayout(this, 0);
        chipsRow.setPadding(0, 0, 0, dp(6));
        // The quick chips come from LocalizedStrings.getChecklistItems for the current sector, and
        // each chip passes its own text to VehicleCheckInClickListener in mode 0.
        List<String> cList = LocalizedStrings.getChecklistItems(this);
        for (String s : cList) {
            TextView tv = new TextView(this);
            tv.setText(s);
            tv.setTextSize(12.0f);
            tv.setTextColor(UiHelper.getDarkColor());
            tv.setBackgroundColor(Color.rgb(241, 245, 249));
            tv.setMinHeight(dp(56));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(10), dp(5), dp(10), dp(5));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = dp(6);
            tv.setLayoutParams(lp);
            tv.setOnClickListener(new VehicleCheckInClickListener(this, s, 0));
            chipsRow.addView(tv);
        }
        chipsScroll.addView(chipsRow);
        complaintCard.addView(chipsScroll);
        
        // flags 2 makes the complaint a two-line text field aligned to the top.
        this.edComplaint = createInputField(this, LocalizedStrings.localize("Örn: Arıza ve yapılacak işlemleri yazın...", "e.g. Describe requested work..."), 0, 2);
        complaintCard.addView(this.edComplaint);

        // ── Emanet listesi (Inventory toggle switches) ──────────────────
        String invLabel = isAutomotive ? "Emanet / Ruhsat / Değerli Eşya Notu" : "Emanet / Aksesuar / Özel Notlar";
        String invLabelEn = isAutomotive ? "Valuables / Registration Document" : "Accessories / Special Notes";
        complaintCard.addView(createSectionLabel(LocalizedStrings.localize(invLabel, invLabelEn)));

        // Only the automotive form gets the inventory toggles, and saveCheckIn builds its
        // inventory summary only in that sector.
        if (isAutomotive) {
            HorizontalScrollView invScroll = new HorizontalScrollView(this);
            LinearLayout invRow = AppUtils.createLayout(this, 0);
            invRow.setPadding(0, dp(2), 0, dp(6));
            
            // Each chip starts from the matching inventory flag and pairs with
            // VehicleCheckInHandler modes 0 to 3, in the order license document, spare key, spare
            // wheel and jack, fire extinguisher.
            invRow.addView(createToggleChip(this, "📄 Ruhsat", this.inventory.hasLicenseDoc, new VehicleCheckInHandler(this, 0)));
            invRow.addView(createToggleChip(this, "🔑 Yedek Anahtar", this.inventory.hasSpareKey, new VehicleCheckInHandler(this, 1)));
            invRow.addView(createToggleChip(this, "🛞 Stepne/Kriko", this.inventory.hasSpareWheelAndJack, new VehicleCheckInHandler(this, 2)));
            invRow.addView(createToggleChip(this, "🧯 Yangın Tüpü", this.inventory.hasFireExtinguisher, new VehicleCheckInHandler(this, 3)));

            invScroll.addView(invRow);
            complaintCard.addView(invScroll);
        }

        // This typed text becomes the first part of the composed order note, ahead of the
        // inventory summary.
        this.edValuables = createInputField(this, isAutomotive ? LocalizedStrings.localize("Örn: Ruhsat torpidoda, bagajda alet çantası var", "e.g. Documents in glove box") : LocalizedStrings.localize("Örn: Adaptör ve kablolar teslim alındı", "e.g. Adapter received"), 0, 6);
        complaintCard.addView(this.edValuables);
        content.addView(complaintCard);

        // ── Kaporta Hasar Şeması Butonu (Sadece OTOMOTİV sektörü için) ──
        if (isAutomotive) {
            LinearLayout bodyCard = createCard();
            bodyCard.addView(createSectionLabel(LocalizedStrings.localize("KAPORTA KONTROLÜ (ÇİZİK, GÖÇÜK, HASAR ŞEMASI)", "BODYWORK INSPECTION")));
            
            Button bdyBtn = new Button(this);
            bdyBtn.setTextSize(13.0f);
            bdyBtn.setTypeface(Typeface.DEFAULT_BOLD);
            bdyBtn.setLayoutParams(new LinearLayout.LayoutParams(-1, dp(56)));
            bdyBtn.setOnClickListener(new VehicleCheckInClickListener2(this, 0));
            // The field is assigned before updateBodyDamageButton runs, so the method's null
            // return does not skip setting the initial text and colors.
            this.btnBodyDamage = bdyBtn;
            updateBodyDamageButton();
            bodyCard.addView(this.btnBodyDamage);
            content.addView(bodyCard);
        }

        // ── Kabul Kanıt Fotoğrafları Card ────────────────────────────────
        LinearLayout kanitCard = createCard();
        kanitCard.addView(createSectionLabel("📷 " + LocalizedStrings.localize("GİRİŞ KANIT FOTOĞRAFLARI & MÜŞTERİ İMZASI", "CHECK-IN PHOTO PROOFS & SIGNATURE")));
        
        LinearLayout photoRow = AppUtils.createLayout(this, 0);
        photoRow.setPadding(0, dp(4), 0, dp(6));
        
        // Each sector gets three photo buttons. The KABUL_HASAR and KABUL_PARCA kinds appear in
        // every sector, while the kind of the first button depends on the sector. Any sector
        // string not listed falls through to the automotive km and bodywork buttons.
        switch (sector) {
            case "LASTIK":
                photoRow.addView(createPhotoButton(this, "📷 Lastik", "KABUL_LASTIK", "Lastik/DOT"));
                photoRow.addView(createPhotoButton(this, "📷 Jant", "KABUL_HASAR", "Jant Hasarı"));
                photoRow.addView(createPhotoButton(this, "📷 Parça", "KABUL_PARCA", "Eski Parça"));
                break;
            case "BEYAZ_ESYA":
                photoRow.addView(createPhotoButton(this, "📷 Etiket", "KABUL_ETIKET", "Model Etiketi"));
                photoRow.addView(createPhotoButton(this, "📷 Cihaz", "KABUL_HASAR", "Cihaz Durumu"));
                photoRow.addView(createPhotoButton(this, "📷 Parça", "KABUL_PARCA", "Eski Parça"));
                break;
            case "TEKNIK_SERVIS":
                photoRow.addView(createPhotoButton(this, "📷 Kasa", "KABUL_HASAR", "Kasa Durumu"));
                photoRow.addView(createPhotoButton(this, "📷 IMEI", "KABUL_ETIKET", "Seri/IMEI Etiketi"));
                photoRow.addView(createPhotoButton(this, "📷 Parça", "KABUL_PARCA", "Eski Parça"));
                break;
            default:
                photoRow.addView(createPhotoButton(this, "📷 KM", "KABUL_KM", "KM Saati"));
                photoRow.addView(createPhotoButton(this, "📷 Hasar", "KABUL_HASAR", "Kaporta Hasar"));
                photoRow.addView(createPhotoButton(this, "📷 Parça", "KABUL_PARCA", "Eski Parça"));
        }
        kanitCard.addView(photoRow);

        // İnteraktif Müşteri Giriş İmzası Butonu
        Button btnSignature = new Button(this);
        AppUtils.styleButton("Müşteri Kabul İmzası Al (Opsiyonel)", "Customer Check-in Signature (Optional)", "✍️ ", btnSignature, 12.5f);
        btnSignature.setMinHeight(dp(56));
        btnSignature.setTypeface(Typeface.DEFAULT_BOLD);
        btnSignature.setBackgroundColor(Color.rgb(241, 245, 249));
        btnSignature.setTextColor(UiHelper.getDarkColor());
        LinearLayout.LayoutParams bsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bsParams.topMargin = dp(6);
        btnSignature.setLayoutParams(bsParams);
        // The signature button uses mode 1 of VehicleCheckInClickListener2.
        btnSignature.setOnClickListener(new VehicleCheckInClickListener2(this, 1));
        kanitCard.addView(btnSignature);

        // İmza ve fotoğraf listesini gösterecek konteyner
        LinearLayout proofsCont = AppUtils.createLayout(this, 1);
        proofsCont.setPadding(0, dp(4), 0, 0);
        // Assigned before refreshProofList runs, because that method does nothing while the
        // container is null. photoProofs is empty on this first build, so the call adds no rows.
        this.proofsContainer = proofsCont;
        kanitCard.addView(proofsCont);
        refreshProofList();

        content.addView(kanitCard);

        // ── Save Button ──────────────────────────────────────────────────
        Button btnSave = new Button(this);
        AppUtils.styleButton("KAYDET VE İŞ EMRİ AÇ", "SAVE & OPEN JOB ORDER", "✓ ", btnSave, 16.0f);
        btnSave.setTypeface(Typeface.DEFAULT_BOLD);
        btnSave.setMinHeight(dp(58));
        btnSave.setBackgroundColor(UiHelper.accentColor);
        btnSave.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams sparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sparams.topMargin = dp(12);
        btnSave.setLayoutParams(sparams);
        // The save button is wired to mode 2 of the same listener class used by the header, scan,
        // body damage and signature buttons.
        btnSave.setOnClickListener(new VehicleCheckInClickListener2(this, 2));
        
        content.addView(btnSave);
        scroll.addView(content);
        root.addView(scroll);
        // The root becomes the content view only after the whole tree has been built.
        setContentView(root);
    }

    /**
     * Every section is wrapped in one of these white cards: full width, slightly raised, with a
     * bottom margin that separates one card from the next.
     */
    public final LinearLayout createCard() {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(dp(14), dp(12), dp(14), dp(14));
        card.setElevation(dp(2));
        LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardLp.bottomMargin = dp(14);
        card.setLayoutParams(cardLp);
        return card;
    }

    /**
     * Small bold gray label placed above inputs and rows. Callers upper-case the text or add an
     * emoji prefix themselves where needed.
     */
    public final TextView createSectionLabel(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(11.5f);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setTextColor(Color.rgb(100, 116, 139));
        tv.setPadding(0, dp(6), 0, dp(4));
        return tv;
    }

    /**
     * Shorthand for UiHelper.dp with this activity; buildForm uses it for all sizes and padding.
     */
    public final int dp(int v) {
        return UiHelper.dp(this, v);
    }

    /**
     * Turns the form into database rows in a fixed order: customer, then an optional tire storage
     * row, then the vehicle or device row, then a service order inside a transaction, then proof
     * media, and finally opens the order screen. Any throwable from these steps is passed through
     * sneakyThrow unchanged.
     */
    public final void saveCheckIn() {
        try {
            String sector = LocalizedStrings.getSector(this);
            boolean isAutomotive = LocalizedStrings.isAutomotive(this);
            boolean isLastik = sector.equals("LASTIK");
            boolean isBeyaz = LocalizedStrings.getSector(this).equals("BEYAZ_ESYA");
            boolean isTeknik = LocalizedStrings.getSector(this).equals("TEKNIK_SERVIS");

            // 1. Tanımlama (Plaka/DOT vs) Güvenlik Doğrulaması
            String plate = VehicleIdentifiers.normalizePlate(this.edPlate.getText().toString());
            // A blank plate is an error only in the automotive sector. In the other sectors the
            // identifier is generated from LST, BES or TK, a dash, and the current time written as
            // a two-digit year, month and day, a dash, then hours, minutes and seconds in 24-hour
            // form.
            if (StringsKt.isBlank(plate)) {
                // The rejection path clears the saving flag, shows the error, focuses the plate
                // field and returns before any database write.
                if (isAutomotive) {
                    this.saving = false;
                    String alertTitle = LocalizedStrings.localize("Hata", "Error");
                    String alertMessage = LocalizedStrings.localize("Lütfen geçerli bir araç plakası girin.", "Please enter a valid plate.");
                    // The dialog is skipped when the activity is finishing or destroyed, and a
                    // failing show() is ignored, so the plate field still gets focus either way.
                    if (!isFinishing() && !isDestroyed()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(alertTitle);
                        builder.setMessage(alertMessage);
                        Dialog dialog = AppUtils.createDialog("Tamam", "OK", builder, null);
                        dialog.setOnKeyListener(LocalizedStrings.helper);
                        try {
                            dialog.show();
                        } catch (Exception ignored) {
                        }
                    }
                    this.edPlate.requestFocus();
                    return;
                } else {
                    // Diğer modlar için plaka opsiyoneldir, otomatik üretilir
                    plate = AppUtils.concat(isLastik ? "LST" : isBeyaz ? "BES" : "TK", "-", new SimpleDateFormat("yyMMdd-HHmmss", Locale.ROOT).format(new Date()));
                }
            }

            // KM'yi parse et
            Integer kmInt = this.edKm != null ? StringsKt.toIntOrNull(StringsKt.trim(this.edKm.getText().toString()).toString()) : null;
            // An absent km field, blank text and non-numeric text all become 0. Example: " 125000
            // " is trimmed and parsed to 125000, while "12a" gives 0.
            int currentKm = kmInt != null ? kmInt.intValue() : 0;

            // Marka & Model parse et
            String brand = AppUtils.getTrimmedText(this.edBrand);
            String model = AppUtils.getTrimmedText(this.edModel);
            
            // Yıl parse et
            Integer yearInt = StringsKt.toIntOrNull(StringsKt.trim(this.edYear.getText().toString()).toString());
            int modelYear = yearInt != null ? yearInt.intValue() : 0;
            
            // Geçersiz yılı (1900-2100 dışı) sıfırla
            if (modelYear != 0) {
                // Years outside 1900 to 2100 are stored as 0, which means no year. Example: 1899
                // and 2101 become 0, while 2018 is kept.
                if (modelYear < 1900 || modelYear > 2100) {
                    modelYear = 0;
                }
            }

            // Sectors without the chassis field save an empty VIN.
            String chassis = this.edChassis != null ? VehicleIdentifiers.normalizeVin(this.edChassis.getText().toString()) : "";
            String customerName = AppUtils.getTrimmedText(this.edCustName);
            String customerPhone = AppUtils.getTrimmedText(this.edCustPhone);
            String complaint = AppUtils.getTrimmedText(this.edComplaint);
            String valuables = AppUtils.getTrimmedText(this.edValuables);

            AppDatabase db = AppDatabase.Companion.getDatabaseHelper(this);

            // 1) Müşteriyi bul ya da ekle
            Long customerId = null;
            // The customer step runs only when a name was typed. A phone number without a name
            // creates no customer and leaves customerId null.
            if (customerName.length() > 0) {
                // Every customer is read in name order, together with a summed ledger amount, and
                // matched in memory below; the first match in this order wins.
                Cursor cursor = db.getReadableDatabase().rawQuery("SELECT c.id, c.name, c.phone, c.address, c.note, \n                  COALESCE((SELECT SUM(amount) FROM ledger WHERE customer_id = c.id), 0), c.created_at\n           FROM customers c ORDER BY c.name COLLATE NOCASE", null);
                List custs;
                // On a read error the cursor is closed through closeFinally and the error is
                // rethrown. On success the cursor is closed right after the list is built.
                try {
                    List custBuilder = CollectionsKt.createListBuilder();
                    while (cursor.moveToNext()) {
                        custBuilder.add(AppDatabase.readCustomer(cursor));
                    }
                    custs = CollectionsKt.build(custBuilder);
                } catch (Throwable error) {
                    CloseableKt.closeFinally(cursor, error);
                    throw error;
                }
                cursor.close();
                Customer existingC = null;
                for (Object element : custs) {
                    Customer c = (Customer) element;
                    // When a phone is given, matching uses the exact phone text and ignores the
                    // name. Without a phone, matching uses the name, ignoring case. Example: a
                    // name typed in lower case matches the same name stored in mixed case only
                    // when the phone field is empty.
                    if (customerPhone.length() > 0) {
                        if (c.phone.equals(customerPhone)) {
                            existingC = c; break;
                        }
                    } else {
                        if (c.name.equalsIgnoreCase(customerName)) {
                            existingC = c; break;
                        }
                    }
                }
                // A match reuses the existing id without updating the stored name or phone.
                // Otherwise a new customer is inserted with an empty address and note.
                if (existingC != null) {
                    customerId = existingC.id;
                } else {
                    long customerCreatedAt = System.currentTimeMillis();
                    SQLiteDatabase customerDb = db.getWritableDatabase();
                    ContentValues customerValues = new ContentValues();
                    customerValues.put("name", StringsKt.trim(customerName).toString());
                    customerValues.put("phone", StringsKt.trim(customerPhone).toString());
                    customerValues.put("address", StringsKt.trim("").toString());
                    customerValues.put("note", StringsKt.trim("").toString());
                    customerValues.put("created_at", Long.valueOf(customerCreatedAt));
                    // insertOrThrow raises an exception on failure, which leaves saveCheckIn
                    // before the vehicle or the order is written.
                    customerId = customerDb.insertOrThrow("customers", null, customerValues);
                }
            }

            // 2) Kategori belirle
            String category = this.vehicleCategory;
            // Automotive keeps the chosen vehicle type. The other sectors store a fixed category,
            // with the device sector stored as CIHAZ.
            if (isLastik) category = "LASTIK";
            else if (isBeyaz) category = "BEYAZ_ESYA";
            else if (isTeknik) category = "CIHAZ";

            // 3) Attributes JSON payload hazırla
            String attributesJson = "{}";

            if (isLastik) {
                Long tireHotelId = null;
                // A tire_storage row is created only when the hotel box is ticked. Otherwise
                // tireHotelId stays null and the JSON gets no tire_storage_id.
                if (this.chkTireHotel != null && this.chkTireHotel.isChecked()) {
                    int tireQuantity = 4;
                    if (this.edQuantity != null) {
                        Integer parsedQuantity = StringsKt.toIntOrNull(this.edQuantity.getText().toString());
                        if (parsedQuantity != null) {
                            tireQuantity = parsedQuantity;
                        }
                    }
                    // The quantity falls back to 4 when the field is empty or not a number, and is
                    // then clamped to the range 1 to 99. Example: "abc" gives 4, "0" gives 1 and
                    // "150" gives 99.
                    int storeQty = RangesKt.coerceIn(tireQuantity, 1, 99);
                    String tireShelf = this.edShelfLocation != null ? AppUtils.getTrimmedText(this.edShelfLocation) : "";
                    String tireStorageNote = this.edTireNotes != null ? AppUtils.getTrimmedText(this.edTireNotes) : "";
                    // A comma is turned into a dot before parsing, so "7,5" reads as 7.5. A depth
                    // that cannot be parsed is stored as 0.0.
                    Double parsedDepth = this.edTreadDepth != null ? StringsKt.toDoubleOrNull(this.edTreadDepth.getText().toString().replace(',', '.')) : null;
                    double storeDepth = parsedDepth != null ? parsedDepth : 0.0;
                    String tSize = this.edTireSize != null ? AppUtils.getTrimmedText(this.edTireSize) : "";
                    // A blank tire brand falls back to the general brand field.
                    String tBrand = this.edTireBrand != null ? AppUtils.getTrimmedText(this.edTireBrand) : brand;
                    if (tBrand.length() == 0) tBrand = brand;
                    String tDot = this.edDotCode != null ? AppUtils.getTrimmedText(this.edDotCode) : "";
                    // An empty customer name is stored as Müşteri in the storage row. customer_id
                    // is added only when a customer was found or inserted.
                    String safeCustomer = customerName.length() == 0 ? "Müşteri" : customerName;
                    long storedAt = System.currentTimeMillis();
                    long storageCreatedAt = System.currentTimeMillis();

                    ContentValues storageValues = new ContentValues();
                    if (customerId != null) {
                        storageValues.put("customer_id", customerId);
                    }
                    storageValues.put("customer_name", StringsKt.trim(safeCustomer).toString());
                    storageValues.put("customer_phone", StringsKt.trim(customerPhone).toString());
                    storageValues.put("plate_text", VehicleIdentifiers.normalizePlate(plate));
                    storageValues.put("tire_brand", StringsKt.trim(tBrand).toString());
                    storageValues.put("tire_size", StringsKt.trim(tSize).toString());
                    storageValues.put("dot_code", StringsKt.trim(tDot).toString());
                    storageValues.put("quantity", Integer.valueOf(storeQty));
                    storageValues.put("shelf_location", StringsKt.trim(tireShelf).toString());
                    storageValues.put("tread_depth_mm", Double.valueOf(storeDepth));
                    storageValues.put("season", StringsKt.trim(this.tireSeason).toString());
                    storageValues.put("notes", StringsKt.trim(tireStorageNote).toString());
                    // A new storage row starts in status EMANETTE, with expected return and
                    // delivery times of 0. plate_text holds the normalized plate or the normalized
                    // generated identifier.
                    storageValues.put("status", "EMANETTE");
                    storageValues.put("stored_at", Long.valueOf(storedAt));
                    storageValues.put("expected_return_at", 0L);
                    storageValues.put("delivered_at", 0L);
                    storageValues.put("created_at", Long.valueOf(storageCreatedAt));
                    // The new row id links the storage record to the attributes JSON through
                    // tire_storage_id.
                    tireHotelId = db.getWritableDatabase().insertOrThrow("tire_storage", null, storageValues);
                }

                // The tire values are read again here because the ones above exist only inside the
                // hotel branch. These copies feed the attributes JSON whether or not the hotel box
                // was ticked.
                String tSize = this.edTireSize != null ? AppUtils.getTrimmedText(this.edTireSize) : "";
                String tBrand = this.edTireBrand != null ? AppUtils.getTrimmedText(this.edTireBrand) : brand;
                if (tBrand.length() == 0) tBrand = brand;
                String tDot = this.edDotCode != null ? AppUtils.getTrimmedText(this.edDotCode) : "";
                Double parsedDepth = this.edTreadDepth != null ? StringsKt.toDoubleOrNull(this.edTreadDepth.getText().toString().replace(',', '.')) : null;
                double tDepth = parsedDepth != null ? parsedDepth : 0.0;
                Double parsedPressure = this.edPressure != null ? StringsKt.toDoubleOrNull(this.edPressure.getText().toString().replace(',', '.')) : null;
                double tPress = parsedPressure != null ? parsedPressure : 0.0;

                // Only meaningful values go into the JSON: blank strings are left out, and so are
                // depth and pressure values that are zero or negative. Example: size "205/55 R16",
                // an empty DOT field and pressure 32 produce tire_size and pressure_psi but no
                // dot_code.
                JSONObject tireJson = new JSONObject();
                if (!StringsKt.isBlank(tSize)) {
                    tireJson.put("tire_size", StringsKt.trim(tSize).toString());
                }
                if (!StringsKt.isBlank(tBrand)) {
                    tireJson.put("tire_brand", StringsKt.trim(tBrand).toString());
                }
                if (!StringsKt.isBlank(tDot)) {
                    tireJson.put("dot_code", StringsKt.trim(tDot).toString());
                }
                if (tDepth > 0.0) {
                    tireJson.put("tread_depth_mm", tDepth);
                }
                if (tPress > 0.0) {
                    tireJson.put("pressure_psi", tPress);
                }
                if (!StringsKt.isBlank(this.jobType)) {
                    tireJson.put("job_type", StringsKt.trim(this.jobType).toString());
                }
                if (tireHotelId != null) {
                    tireJson.put("tire_storage_id", tireHotelId.longValue());
                }
                attributesJson = tireJson.toString();
            } else if (isBeyaz) {
                // Appliance values come from activity fields and from the invoice, error code and
                // address inputs, each of which is null-checked.
                String appCat = this.applianceCategory;
                String inv = this.edInvoice != null ? AppUtils.getTrimmedText(this.edInvoice) : "";
                int warMonths = this.warrantyMonths;
                String errCode = this.edErrorCode != null ? AppUtils.getTrimmedText(this.edErrorCode) : "";
                String appService = this.serviceLocation;
                String appAddress = this.edServiceAddress != null ? AppUtils.getTrimmedText(this.edServiceAddress) : "";
                // checklistNotes is joined with ", " in insertion order. An empty set gives an
                // empty string, which the blank test below leaves out.
                String cNotes = CollectionsKt.joinToString(this.checklistNotes, ", ", "", "", -1, "...", null);

                JSONObject applianceJson = new JSONObject();
                if (!StringsKt.isBlank(appCat)) {
                    applianceJson.put("device_type", StringsKt.trim(appCat).toString());
                }
                if (!StringsKt.isBlank(inv)) {
                    applianceJson.put("serial_or_invoice", StringsKt.trim(inv).toString());
                }
                // warrantyStart and appointmentDate are set at construction and are positive, so
                // both are written on every appliance save. warranty_months is written only when
                // it is above 0.
                if (this.warrantyStart > 0L) {
                    applianceJson.put("warranty_start", this.warrantyStart);
                }
                if (warMonths > 0) {
                    applianceJson.put("warranty_months", warMonths);
                }
                if (!StringsKt.isBlank(errCode)) {
                    applianceJson.put("error_code", StringsKt.trim(errCode).toString());
                }
                if (!StringsKt.isBlank(appService)) {
                    applianceJson.put("service_location", StringsKt.trim(appService).toString());
                }
                if (this.appointmentDate > 0L) {
                    applianceJson.put("appointment_date", this.appointmentDate);
                }
                if (!StringsKt.isBlank(appAddress)) {
                    applianceJson.put("service_address", StringsKt.trim(appAddress).toString());
                }
                if (!StringsKt.isBlank(cNotes)) {
                    applianceJson.put("checklist_notes", StringsKt.trim(cNotes).toString());
                }
                attributesJson = applianceJson.toString();
            } else if (isTeknik) {
                // The IMEI or serial is taken from the identifier field, so when that field was
                // left blank the generated TK- identifier is saved as the serial.
                String imeiOrSerial = plate;
                String accList = CollectionsKt.joinToString(this.accessories, ", ", "", "", -1, "...", null);
                // backup_confirmed is written whether it is true or false, and it defaults to true
                // when the checkbox does not exist.
                boolean bkupConf = this.chkBackupConfirmed != null ? this.chkBackupConfirmed.isChecked() : true;
                String pwdNote = this.edTechnicianPin != null ? AppUtils.getTrimmedText(this.edTechnicianPin) : "";
                String testRes = CollectionsKt.joinToString(this.hardwareTestResults, ", ", "", "", -1, "...", null);

                JSONObject deviceJson = new JSONObject();
                if (!StringsKt.isBlank(imeiOrSerial)) {
                    deviceJson.put("imei_or_serial", StringsKt.trim(imeiOrSerial).toString());
                }
                if (!StringsKt.isBlank(accList)) {
                    deviceJson.put("accessories", StringsKt.trim(accList).toString());
                }
                deviceJson.put("backup_confirmed", bkupConf);
                if (!StringsKt.isBlank(pwdNote)) {
                    deviceJson.put("password_note", StringsKt.trim(pwdNote).toString());
                }
                if (!StringsKt.isBlank(testRes)) {
                    deviceJson.put("hardware_test_results", StringsKt.trim(testRes).toString());
                }
                attributesJson = deviceJson.toString();
            } else {
                // Otomotiv için attributes boş süslü parantezdir
                attributesJson = "{}";
            }

            // 4) Araç / Cihazı Bul veya Oluştur ve Teknik Detayları Güncelle
            long vehicleId;
            // An existing row for this identifier is updated in place; otherwise a new row is
            // inserted. Either way vehicleId ends up holding the row id.
            Vehicle existing = db.findVehicleByPlate(plate);
            String fuel = this.fuelType;
            if (existing != null) {
                vehicleId = existing.id;
                // Merge rule: a value entered now replaces the stored one, while a blank or zero
                // entry keeps the stored one. Example: a blank brand keeps the stored brand, model
                // year 0 keeps the stored year, and a newly found customer replaces the old link
                // while no customer keeps it.
                Long finalCust = (customerId != null ? customerId : existing.customerId);
                String finalVin = chassis.length() == 0 ? existing.chassisNo : chassis;
                String finalEngine = existing.engineNo;
                String finalBrand = brand.length() == 0 ? existing.brand : brand;
                String finalModel = model.length() == 0 ? existing.model : model;
                int finalYear = modelYear > 0 ? modelYear : existing.modelYear;
                String finalFuel = fuel.length() == 0 ? existing.fuelType : fuel;
                // Kilometers never go down: entering 0 or a lower reading keeps the stored value.
                // Example: stored 125000 and entered 0 stays at 125000.
                int finalKm = Math.max(currentKm, existing.lastKm);
                // The service schedule, engine number and notes are copied back unchanged.
                int finalNextKm = existing.nextServiceKm;
                long finalNextDate = existing.nextServiceDate;
                String finalNotes = existing.notes;

                SQLiteDatabase vehicleDb = db.getWritableDatabase();
                ContentValues vehicleValues = new ContentValues();
                // When neither this save nor the stored row has a customer, customer_id is written
                // explicitly as NULL.
                if (finalCust != null) {
                    vehicleValues.put("customer_id", finalCust);
                } else {
                    vehicleValues.putNull("customer_id");
                }
                vehicleValues.put("plate_or_serial", VehicleIdentifiers.normalizePlate(plate));
                vehicleValues.put("chassis_no", VehicleIdentifiers.normalizeVin(finalVin));
                vehicleValues.put("engine_no", StringsKt.trim(finalEngine).toString());
                // The category is overwritten with the one from this save, so an existing row
                // takes the current sector's category.
                vehicleValues.put("category", category);
                vehicleValues.put("brand", StringsKt.trim(finalBrand).toString());
                vehicleValues.put("model", StringsKt.trim(finalModel).toString());
                vehicleValues.put("model_year", Integer.valueOf(finalYear));
                vehicleValues.put("fuel_type", StringsKt.trim(finalFuel).toString());
                vehicleValues.put("last_km", Integer.valueOf(finalKm));
                vehicleValues.put("next_service_km", Integer.valueOf(finalNextKm));
                vehicleValues.put("next_service_date", Long.valueOf(finalNextDate));
                vehicleValues.put("notes", StringsKt.trim(finalNotes).toString());
                // attributesJson is at least "{}" at this point and so never blank, which means
                // the stored attributes are replaced on every save, with an empty object in the
                // automotive sector.
                if (!StringsKt.isBlank(attributesJson)) {
                    vehicleValues.put("attributes_json", attributesJson);
                }
                // The update targets the row by id, with the id bound as a string argument.
                vehicleDb.update("vehicles_or_devices", vehicleValues, "id = ?", new String[]{String.valueOf(vehicleId)});
            } else {
                long vehicleCreatedAt = System.currentTimeMillis();
                // New rows store the normalized plate and the normalized VIN.
                String normalizedPlate = VehicleIdentifiers.normalizePlate(plate);
                // The VIN is normalized before manufacturerFromVin reads it. The VIN-derived brand is
                // used only when no brand was typed.
                String normalizedVin = VehicleIdentifiers.normalizeVin(chassis);
                // Marka girilmemişse şase numarasından türetilir
                String storedBrand = !StringsKt.isBlank(brand) ? StringsKt.trim(brand).toString() : VehicleIdentifiers.manufacturerFromVin(normalizedVin);
                SQLiteDatabase vehicleDb = db.getWritableDatabase();
                ContentValues vehicleValues = new ContentValues();
                // customer_id is left unset when no customer was matched or created.
                if (customerId != null) {
                    vehicleValues.put("customer_id", customerId);
                }
                vehicleValues.put("plate_or_serial", normalizedPlate);
                vehicleValues.put("chassis_no", normalizedVin);
                vehicleValues.put("engine_no", StringsKt.trim("").toString());
                vehicleValues.put("category", category);
                vehicleValues.put("brand", storedBrand);
                vehicleValues.put("model", StringsKt.trim(model).toString());
                vehicleValues.put("model_year", Integer.valueOf(modelYear));
                vehicleValues.put("fuel_type", StringsKt.trim(fuel).toString());
                vehicleValues.put("last_km", Integer.valueOf(currentKm));
                vehicleValues.put("next_service_km", Integer.valueOf(0));
                vehicleValues.put("next_service_date", 0L);
                vehicleValues.put("notes", StringsKt.trim("").toString());
                // On a new row the engine number and notes start empty and the service schedule
                // starts at zero.
                vehicleValues.put("attributes_json", attributesJson.length() == 0 ? "{}" : attributesJson);
                vehicleValues.put("created_at", Long.valueOf(vehicleCreatedAt));
                // insertOrThrow returns the new row id, which becomes vehicleId for the order
                // below.
                vehicleId = vehicleDb.insertOrThrow("vehicles_or_devices", null, vehicleValues);
            }

            // 5) Emanet / Ruhsat & Notlar listesi
            String finalBodyChecklist;
            // The bodywork summary is included only in the automotive sector and only when at
            // least one part is marked.
            if (isAutomotive && this.checklist.countDamaged() > 0) {
                finalBodyChecklist = DamageReportUtils.buildDamageSummary(this.checklist);
            } else {
                finalBodyChecklist = "";
            }

            String combinedValuables = "";
            if (isAutomotive) {
                VehicleInventory inv = this.inventory;
                String invNote = inv.valuablesNote;
                List<String> valuablesList = new ArrayList<String>();
                // The license document is always listed, present or absent, while the other three
                // items are listed only when present. Example: license yes, spare key no, spare
                // wheel no and extinguisher yes give "Ruhsat: Var • Yangın Tüpü: Var" in Turkish.
                String ruhsatLbl = inv.hasLicenseDoc ? LocalizedStrings.localize("Ruhsat: Var", "Registration: Present") : LocalizedStrings.localize("Ruhsat: Yok", "Registration: None");
                valuablesList.add(ruhsatLbl);
                if (inv.hasSpareKey) valuablesList.add(LocalizedStrings.localize("Yedek Anahtar: Var", "Spare Key: Yes"));
                if (inv.hasSpareWheelAndJack) valuablesList.add(LocalizedStrings.localize("Stepne/Kriko: Var", "Spare Wheel/Jack: Yes"));
                if (inv.hasFireExtinguisher) valuablesList.add(LocalizedStrings.localize("Yangın Tüpü: Var", "Fire Extinguisher: Yes"));
                // This note comes from inventory.valuablesNote, which is separate from the
                // edValuables text collected earlier.
                if (!StringsKt.isBlank(invNote)) valuablesList.add(LocalizedStrings.localize("Emanet Notu: ", "Valuables Note: ") + invNote);
                combinedValuables = CollectionsKt.joinToString(valuablesList, " • ", "", "", -1, "...", null);
            }

            String lastikNote = "";
            if (isLastik) {
                String s = this.edTireSize != null ? AppUtils.getTrimmedText(this.edTireSize) : "";
                List<String> lastikParts = new ArrayList<String>();
                // Tire size and job type are joined with " - ", skipping blanks. Example: "205/55
                // R16" and BALANS give "205/55 R16 - BALANS", and an empty size gives just
                // "BALANS".
                for (Object part : CollectionsKt.listOf(new String[]{s, this.jobType})) {
                    if (!StringsKt.isBlank((String) part)) {
                        lastikParts.add((String) part);
                    }
                }
                lastikNote = CollectionsKt.joinToString(lastikParts, " - ", "", "", -1, "...", null);
            }

            String beyazNote = "";
            if (isBeyaz) {
                String appCat = this.applianceCategory;
                String errCode = this.edErrorCode != null ? AppUtils.getTrimmedText(this.edErrorCode) : "";
                List<String> beyazParts = new ArrayList<String>();
                // Example: Buzdolabı with error code E01 gives "Buzdolabı - Hata: E01"; with no
                // code only the category remains.
                for (Object part : CollectionsKt.listOf(new String[]{appCat, !StringsKt.isBlank(errCode) ? "Hata: " + errCode : ""})) {
                    if (!StringsKt.isBlank((String) part)) {
                        beyazParts.add((String) part);
                    }
                }
                beyazNote = CollectionsKt.joinToString(beyazParts, " - ", "", "", -1, "...", null);
            }

            String techNote = "";
            if (isTeknik) {
                String accList = CollectionsKt.joinToString(this.accessories, ", ", "", "", -1, "...", null);
                // Example: accessories Kılıf and Kutu / Çanta give "Aksesuar: Kılıf, Kutu /
                // Çanta", while an empty set adds no note.
                techNote = StringsKt.isBlank(accList) ? "" : "Aksesuar: " + accList;
            }

            // The order note is built from the non-blank parts in a fixed order: typed valuables
            // text, inventory summary, bodywork summary prefixed with Kaporta:, then the tire,
            // appliance and device notes, all joined with " • ". Apart from the typed text, only
            // the current sector's parts can be non-blank.
            List composedNotesList = CollectionsKt.createListBuilder();
            if (!StringsKt.isBlank(valuables)) composedNotesList.add(valuables);
            if (!StringsKt.isBlank(combinedValuables)) composedNotesList.add(combinedValuables);
            if (!StringsKt.isBlank(finalBodyChecklist)) composedNotesList.add("Kaporta: " + finalBodyChecklist);
            if (!StringsKt.isBlank(lastikNote)) composedNotesList.add(lastikNote);
            if (!StringsKt.isBlank(beyazNote)) composedNotesList.add(beyazNote);
            if (!StringsKt.isBlank(techNote)) composedNotesList.add(techNote);
            String composedNotes = CollectionsKt.joinToString(CollectionsKt.build(composedNotesList), " • ", "", "", -1, "...", null);

            // 6) Servis emri aç (Transaction Wrapper)
            long orderId;
            // A single timestamp serves as the order's created_at and as the input to nextOrderNo.
            long nowTs = System.currentTimeMillis();
            int odometerArg = currentKm;
            Integer nextKmExtra = 0;
            Long nextDateExtra = 0L;
            String fuelArg = fuel;
            
            SQLiteDatabase _db = db.getWritableDatabase();
            // The order number, the order insert and the km update run inside one transaction and
            // are rolled back if anything throws before setTransactionSuccessful. The customer,
            // storage and vehicle writes made before this point are already committed and remain.
            _db.beginTransaction();
            try {
                String orderNo = db.nextOrderNo(nowTs);
                ContentValues cv = new ContentValues();
                cv.put("order_no", orderNo);
                if (customerId != null) cv.put("customer_id", customerId);
                cv.put("vehicle_id", Long.valueOf(vehicleId));
                cv.put("current_km", Integer.valueOf(odometerArg));
                cv.put("next_km", nextKmExtra);
                cv.put("next_date", nextDateExtra);
                cv.put("fuel_level", StringsKt.trim(fuelArg).toString());
                cv.put("accessories_and_valuables", StringsKt.trim(composedNotes).toString());
                cv.put("complaint", StringsKt.trim(complaint).toString());
                cv.put("diagnosis_notes", "");
                cv.put("deferred_issues_note", "");
                cv.put("maintenance_checklist_json", "");
                // New orders start in status BEKLIYOR, with every money, warranty and snapshot
                // field at zero and empty diagnosis and checklist texts.
                cv.put("status", "BEKLIYOR");
                cv.put("labor_cost", 0L);
                cv.put("discount", 0L);
                cv.put("paid_amount", 0L);
                cv.put("warranty_days", 0);
                cv.put("snapshot_parts_sales", 0L);
                cv.put("snapshot_parts_cost", 0L);
                cv.put("snapshot_grand_total", 0L);
                cv.put("snapshot_net_profit", 0L);
                // The same attributes JSON stored on the vehicle row is copied onto the order.
                cv.put("attributes_json", attributesJson.isEmpty() ? "{}" : attributesJson);
                cv.put("created_at", nowTs);
                orderId = _db.insertOrThrow("service_orders", null, cv);
                
                // Araç KM bilgisini güncelle
                if (currentKm > 0) {
                    // MAX in SQL keeps last_km from going down. For an existing row this repeats
                    // the merge done above, and an entry of 0 km skips the statement.
                    _db.execSQL("UPDATE vehicles_or_devices SET last_km = MAX(last_km, ?) WHERE id = ?", new Object[]{Integer.valueOf(currentKm), Long.valueOf(vehicleId)});
                }
                _db.setTransactionSuccessful();
            } finally {
                // endTransaction runs in finally so the transaction is closed on every path;
                // without the success mark, it rolls back.
                _db.endTransaction();
            }

            // 7) Kabul kanıt fotoğraflarını / imzayı bağla
            String camDateStr = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(System.currentTimeMillis()));
            // Proofs are attached only after the order exists because each needs orderId. All of
            // them share one time string formatted as day.month.year hours:minutes, and each
            // entry's first part is used as the kind and its third part as the File.
            Iterator proofIter = this.photoProofs.iterator();
            while (proofIter.hasNext()) {
                kotlin.Triple item = (kotlin.Triple) proofIter.next();
                String path = ((File) item.getThird()).getAbsolutePath();
                // addServiceMedia receives the database helper, the order id, the absolute file
                // path, the kind, the time string and the value 32.
                AppDatabase.addServiceMedia(db, orderId, path, (String) item.getFirst(), camDateStr, 32);
            }

            // 8) Servis emri detayına yönlendir
            Intent d = new Intent(this, OrderDetailActivity.class);
            d.putExtra("extra_order_id", orderId);
            startActivity(d);
            // finish closes the filled form, so pressing back on the order screen does not return
            // to it with the same data ready to be saved again.
            finish();
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, whether it is checked or not, such as a
            // JSONException from JSONObject.put, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    public final void refreshProofList() {
        ViewGroup cont = this.proofsContainer;
        // Does nothing until buildForm assigns the container.
        if (cont != null) {
            // The list is rebuilt from scratch on every call, so calling it after each new proof
            // shows every entry exactly once.
            cont.removeAllViews();
            Iterator iter = this.photoProofs.iterator();
            while (iter.hasNext()) {
                kotlin.Triple item = (kotlin.Triple) iter.next();
                TextView itemView = new TextView(this);
                // Example: a proof labeled KM Saati shows "✓ KM Saati fotoğrafı eklendi" in
                // Turkish.
                Object label = item.getSecond();
                itemView.setText("✓ " + label + " " + LocalizedStrings.localize("fotoğrafı eklendi", "photo attached"));
                itemView.setTextSize(12.0f);
                itemView.setTextColor(Color.rgb(22, 101, 52));
                itemView.setPadding(dp(4), dp(2), dp(4), dp(2));
                this.proofsContainer.addView(itemView);
            }
        }
    }

    // Kontrol edilen istisnaları sarmadan yeniden fırlatır
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T, which is inferred as RuntimeException at the call site, lets a
        // checked exception get past the compiler. The RuntimeException return type exists only so
        // callers can write throw sneakyThrow(...); this method never returns normally.
        throw (T) thrown;
    }
}
