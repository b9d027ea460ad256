/*
 * Drives VehicleCheckInActivity under Robolectric the way a user would. Each test stores a sector,
 * opens the screen, sees the licence gate refuse, and then builds the form directly. It fills
 * fields and taps buttons found by their visible text, and answers the speech, camera and
 * signature steps with synthetic results. Afterwards it reads the saved rows back with raw SQL
 * through one(). The database is reset before and after every test, so order numbers restart at
 * 0001 and row counts are exact. All expected labels are Turkish because English mode is switched
 * off in setUp.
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
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ui.LocalizedStrings;
import app.ui.SignatureView;
import data.AppDatabase;
import server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

// Araç / cihaz kabulü (check-in). The screen sits behind the licence gate, which refuses here
// (status OFFLINE): each test opens the screen as the app does, sees the gate, and then drives the form that
// onCreate builds after a passed gate (buildForm) through its own buttons and listeners.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckInTest {

    /**
     * The Robolectric application, used for the package manager, the sector preference and the
     * database helper.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // englishMode is a static field that outlives a single test, so it is forced off each
        // time. Every label matched below is the Turkish text.
        LocalizedStrings.englishMode = false;
        // A speech recognizer is installed, so the form shows its voice button.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "com.example.speech";
        recognizer.activityInfo.name = "com.example.speech.Recognizer";
        // speak() relies on this entry. Without an activity for this action the voice button is
        // not shown, and its click assertion fails.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.speech.action.RECOGNIZE_SPEECH"), recognizer);
        // An empty database at the start makes the order sequence and the row counts predictable.
        // The eachSector test expects SRV-<year>-0001 for its first save.
        resetDatabase();
    }

    @After
    public void tearDown() {
        // Clears the rows this test wrote so they cannot leak into the next test.
        resetDatabase();
    }

    @Test
    public void theRefusingLicenceServerKeepsTheFormClosed() throws Exception {
        // The address returned by StubServer.start is handed to the app through the tamir.hosts
        // system property. The finally block stops the server and clears the property, so later
        // tests run without it.
        System.setProperty("tamir.hosts", StubServer.start(0));
        try {
            // setup() runs the full create, start and resume sequence, so the gate dialog is
            // already showing when get() returns.
            VehicleCheckInActivity a = Robolectric.buildActivity(VehicleCheckInActivity.class).setup().get();
            AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(gate.isShowing());
            assertEquals("Lisans Gerekli", shadowOf(gate).getTitle().toString());
            assertTrue(shadowOf(gate).getMessage().toString().startsWith("Lisans durumu doğrulanamadı."));
            // The save button is absent while the gate is up, because the form is only built after
            // a passed gate.
            assertNull(findStarting(a.getWindow().getDecorView(), "✓ KAYDET"));
            gate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // Runs the work posted by the dialog's button, so finishing has taken effect before it
            // is checked.
            idle();
            assertTrue(a.isFinishing());
        } finally {
            StubServer.stop();
            System.clearProperty("tamir.hosts");
        }
    }

    @Test
    public void eachSectorSavesItsOrderAndOpensIt() throws Exception {
        // These parallel arrays are all indexed by s. They hold the sector code, its photo button,
        // the media stage saved for that photo, the proof row shown, the saved vehicle category,
        // the sorted attribute keys and a fragment expected in accessories_and_valuables. The OTO
        // key string is empty because its attributes_json has no keys.
        String[] sectors = {"OTO", "LASTIK", "BEYAZ_ESYA", "TEKNIK_SERVIS"};
        String[] photoButtons = {"📷 KM", "📷 Lastik", "📷 Etiket", "📷 Kasa"};
        String[] stages = {"KABUL_KM", "KABUL_LASTIK", "KABUL_ETIKET", "KABUL_HASAR"};
        String[] proofRows = {"✓ KM Saati fotoğrafı eklendi", "✓ Lastik/DOT fotoğrafı eklendi",
                "✓ Model Etiketi fotoğrafı eklendi", "✓ Kasa Durumu fotoğrafı eklendi"};
        String[] categories = {"TICARI", "LASTIK", "BEYAZ_ESYA", "CIHAZ"};
        String[] keys = {"",
                "dot_code job_type pressure_psi tire_brand tire_size tire_storage_id tread_depth_mm",
                "appointment_date checklist_notes device_type error_code serial_or_invoice service_location warranty_months warranty_start",
                "accessories backup_confirmed hardware_test_results imei_or_serial password_note"};
        String[] notes = {"Yedek Anahtar: Var", "205/55 R16 - BALANS", "Klima - Hata: E01", "Aksesuar: Kılıf"};
        // The order number embeds the current year, taken here from the same calendar the saved
        // number is compared with.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int s = 0; s < sectors.length; s++) {
            // The database is not reset between sectors, so each pass adds one more order,
            // customer and vehicle to the ones already saved.
            VehicleCheckInActivity a = open(sectors[s]);
            View form = a.getWindow().getDecorView();
            a.edCustName.setText("Müşteri " + s);
            // The phone ends in s, which gives four distinct numbers, so each pass creates a new
            // customer and the final count is 4.
            a.edCustPhone.setText("0532111223" + s);
            // The recognised phrase becomes the complaint text. The tapped checklist item is then
            // appended with a comma, which gives "Şikayet, <first item>" as checked after the
            // save.
            speak(a, "Şikayet");
            click(form, LocalizedStrings.getChecklistItems(a).get(0));
            switch (sectors[s]) {
                case "OTO":
                    a.edPlate.setText("34 abc-123");
                    a.edKm.setText("85000");
                    a.edModel.setText("Clio");
                    a.edYear.setText("2018");
                    // The VIN is normalised when its field loses focus and the blank brand is filled.
                    a.edChassis.setText("vf1 rfb00-x12345678");
                    // The focus listener is called directly because nothing moves focus in this
                    // test. The false argument reports focus lost, which is when the normalising
                    // runs.
                    a.edChassis.getOnFocusChangeListener().onFocusChange(a.edChassis, false);
                    assertEquals("VF1RFB00X12345678", a.edChassis.getText().toString());
                    assertEquals("Renault", a.edBrand.getText().toString());
                    // This choice is what saves the vehicle category as TICARI.
                    click(form, "🚐 Ticari Araç");
                    // Tapping the toggle flips its label from Yok to Var. The Var text is what
                    // later appears in accessories_and_valuables.
                    click(form, "🔑 Yedek Anahtar: Yok");
                    assertNotNull(findStarting(form, "🔑 Yedek Anahtar: Var"));
                    // Mark the front bumper scratched in the body-damage chart.
                    click(form, "🚗 KAPORTA & HASAR ŞEMASI (Kusursuz)");
                    // The chart dialog is captured first because tapping a part opens a second
                    // dialog, which then becomes the latest one. Kaydet must be pressed on the
                    // chart, not on the damage-type dialog.
                    View chart = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
                    click(chart, "Ön Tampon");
                    click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "✏️ Çizik");
                    click(chart, "Kaydet");
                    // The chart button's text now carries the count of marked defects, 1 here.
                    assertNotNull(findStarting(form, "⚠️ KAPORTA: 1 KUSUR İŞARETLENDİ"));
                    break;
                case "LASTIK":
                    // The spaces are dropped and the letters raised on save, giving 06XYZ99.
                    a.edPlate.setText("06 xyz 99");
                    a.edTireSize.setText("205/55 R16");
                    a.edTireBrand.setText("Michelin");
                    a.edDotCode.setText("2423");
                    // The comma decimals are accepted. They are stored as 7.5 in tire_storage and
                    // 32.5 as pressure_psi.
                    a.edTreadDepth.setText("7,5");
                    a.edPressure.setText("32,5");
                    // The job type is stored upper-cased as BALANS.
                    click(form, "Balans");
                    // Checking the tyre-hotel box shows the storage fields and makes the save
                    // create a tire_storage row. Its id is kept in the tire_storage_id attribute.
                    a.chkTireHotel.performClick();
                    assertEquals(View.VISIBLE, a.hotelFieldsBox.getVisibility());
                    a.edShelfLocation.setText("A-12");
                    // Entered as 150, the stored quantity reads back as 99 in the assertion below.
                    a.edQuantity.setText("150");
                    click(form, "YAZLIK");
                    break;
                case "BEYAZ_ESYA":
                    click(form, "Klima");
                    // A warranty length makes the in-warranty badge visible. The 12 is saved as
                    // warranty_months.
                    click(form, "12 Ay");
                    assertTrue(findStarting(form, "🛡️ GARANTİ DAHİLİNDE").getVisibility() == View.VISIBLE);
                    a.edInvoice.setText("FAT-8841");
                    a.edErrorCode.setText("E01");
                    // The workshop repair choice is saved as service_location ATOLYEDE.
                    click(form, "🏢 Atölyede Onarım");
                    click(form, "Su Kaçağı Var");
                    break;
                default:
                    // For devices the plate field holds the IMEI or serial. It is saved both as
                    // plate_or_serial and as imei_or_serial.
                    a.edPlate.setText("356789101234567");
                    click(form, "Tablet");
                    click(form, "Kılıf");
                    // The PIN comes back as the password_note attribute.
                    a.edTechnicianPin.setText("1234");
                    click(form, "Ekran Sağlam");
                    break;
            }
            // One capture is kept, a cancelled one adds nothing; then the signature.
            takePhoto(a, photoButtons[s], true);
            // The cancelled capture writes no file and adds no proof row, so exactly one row per
            // stage remains.
            takePhoto(a, photoButtons[s], false);
            // The signature adds its own proof row and a MUSTERI_IMZA_KABUL media row after the
            // sector's photo.
            sign(a);
            assertEquals(proofRows[s] + "|✓ Müşteri Kabul İmzası fotoğrafı eklendi", String.join("|", texts(a.proofsContainer)));

            // A successful save starts OrderDetailActivity and finishes the check-in screen.
            click(form, "✓ KAYDET VE İŞ EMRİ AÇ");

            Intent opened = shadowOf(a).getNextStartedActivity();
            assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
            // The -1 default makes a missing extra show up as failed lookups, since no row has
            // that id.
            long orderId = opened.getLongExtra("extra_order_id", -1);
            assertTrue(a.isFinishing());
            // The sequence counts across the loop. For example, the third sector, s = 2, gets
            // SRV-<year>-0003.
            assertEquals(String.format("SRV-%d-%04d", year, s + 1), one("SELECT order_no FROM service_orders WHERE id = ?", orderId));
            assertEquals("BEKLIYOR", one("SELECT status FROM service_orders WHERE id = ?", orderId));
            assertEquals("Şikayet, " + LocalizedStrings.getChecklistItems(a).get(0), one("SELECT complaint FROM service_orders WHERE id = ?", orderId));
            assertTrue(one("SELECT accessories_and_valuables FROM service_orders WHERE id = ?", orderId).contains(notes[s]));
            JSONObject attributes = new JSONObject(one("SELECT attributes_json FROM service_orders WHERE id = ?", orderId));
            // The keys of attributes_json are sorted through a TreeSet and joined with spaces, so
            // key order in the JSON does not matter.
            assertEquals(keys[s], String.join(" ", new TreeSet<>(toList(attributes.keys()))));
            assertEquals("Müşteri " + s, one("SELECT c.name FROM service_orders o JOIN customers c ON c.id = o.customer_id WHERE o.id = ?", orderId));
            assertEquals(categories[s], one("SELECT v.category FROM service_orders o JOIN vehicles_or_devices v ON v.id = o.vehicle_id WHERE o.id = ?", orderId));
            // The media stages are concatenated in id order: the sector's photo stage first, then
            // the signature.
            assertEquals(stages[s] + " MUSTERI_IMZA_KABUL", one("SELECT group_concat(stage, ' ') FROM (SELECT stage FROM service_media WHERE service_order_id = ? ORDER BY id)", orderId));
            String plate = one("SELECT v.plate_or_serial FROM service_orders o JOIN vehicles_or_devices v ON v.id = o.vehicle_id WHERE o.id = ?", orderId);
            switch (sectors[s]) {
                case "OTO":
                    assertEquals("34ABC123", plate);
                    // The brand here was filled from the VIN, since the test never typed one. The
                    // plate is looked up in its saved form.
                    assertEquals("Renault Clio 2018 VF1RFB00X12345678 85000", one("SELECT brand || ' ' || model || ' ' || model_year || ' ' || chassis_no || ' ' || last_km FROM vehicles_or_devices WHERE plate_or_serial = ?", plate));
                    assertTrue(one("SELECT accessories_and_valuables FROM service_orders WHERE id = ?", orderId).contains("Kaporta: "));
                    break;
                case "LASTIK":
                    assertEquals("06XYZ99", plate);
                    // The tire_storage_id attribute equals the id of the single tire_storage row.
                    assertEquals(one("SELECT id FROM tire_storage"), String.valueOf(attributes.getLong("tire_storage_id")));
                    // The row copies the customer and the plate from the order. It shows the typed
                    // phone unchanged, quantity 99, tread 7.5, the chosen season and the status
                    // EMANETTE.
                    assertEquals("Müşteri 1 05321112231 06XYZ99 Michelin 205/55 R16 2423 99 A-12 7.5 YAZLIK EMANETTE", one(
                            "SELECT customer_name || ' ' || customer_phone || ' ' || plate_text || ' ' || tire_brand || ' ' || tire_size || ' ' || dot_code || ' ' || quantity || ' ' || shelf_location || ' ' || tread_depth_mm || ' ' || season || ' ' || status FROM tire_storage"));
                    assertEquals("BALANS 32.5", attributes.getString("job_type") + " " + attributes.getDouble("pressure_psi"));
                    break;
                case "BEYAZ_ESYA":
                    // With no plate typed, a white-goods unit gets a generated identifier: BES
                    // followed by 12 digits.
                    assertTrue(plate, plate.matches("BES\\d{12}"));
                    assertEquals("Klima 12 ATOLYEDE Su Kaçağı Var", attributes.getString("device_type") + " " + attributes.getInt("warranty_months")
                            + " " + attributes.getString("service_location") + " " + attributes.getString("checklist_notes"));
                    break;
                default:
                    assertEquals("356789101234567", plate);
                    assertEquals("356789101234567 Kılıf true 1234 Ekran Sağlam", attributes.getString("imei_or_serial") + " " + attributes.getString("accessories")
                            + " " + attributes.getBoolean("backup_confirmed") + " " + attributes.getString("password_note") + " " + attributes.getString("hardware_test_results"));
                    break;
            }
        }
        // The totals are four orders, four customers (one per phone), four vehicles and one
        // tyre-storage row, which comes only from the LASTIK pass.
        assertEquals("4 4 4 1", one("SELECT (SELECT count(*) FROM service_orders) || ' ' || (SELECT count(*) FROM customers) || ' ' || (SELECT count(*) FROM vehicles_or_devices) || ' ' || (SELECT count(*) FROM tire_storage)"));
    }

    @Test
    public void aKnownPlateFillsOnlyEmptyFieldsAndTheSecondCheckInReusesCustomerAndVehicle() {
        // The first check-in saves the vehicle and the customer that the second one will find by
        // plate.
        VehicleCheckInActivity first = open("OTO");
        first.edPlate.setText("34ABC123");
        first.edBrand.setText("Renault");
        first.edModel.setText("Clio");
        first.edYear.setText("2018");
        first.edKm.setText("85000");
        first.edCustName.setText("Ali Veli");
        first.edCustPhone.setText("05321112233");
        click(first.getWindow().getDecorView(), "✓ KAYDET VE İŞ EMRİ AÇ");
        assertTrue(first.isFinishing());

        // The model is typed before the plate lookup, to show that a non-empty field is not
        // overwritten.
        VehicleCheckInActivity a = open("OTO");
        a.edModel.setText("Megane");
        a.edPlate.setText("34 abc-123");
        // Losing focus triggers the lookup. The spaced, lower-case plate still matches the stored
        // 34ABC123.
        a.edPlate.getOnFocusChangeListener().onFocusChange(a.edPlate, false);
        assertEquals(View.VISIBLE, a.tvExistingWarning.getVisibility());
        assertEquals("ℹ Kayıtlı Bulundu: Renault Clio (Son KM: 85000)", a.tvExistingWarning.getText().toString());
        // Every field left blank was filled from the stored vehicle and customer, while the typed
        // Megane stayed.
        assertEquals("Renault|Megane|2018|85000|Ali Veli|05321112233", String.join("|", a.edBrand.getText(), a.edModel.getText(),
                a.edYear.getText(), a.edKm.getText(), a.edCustName.getText(), a.edCustPhone.getText()));

        // Same phone, other name: the customer is matched by phone. A lower km keeps the larger stored one.
        a.edCustName.setText("Ali V.");
        a.edKm.setText("80000");
        click(a.getWindow().getDecorView(), "✓ KAYDET VE İŞ EMRİ AÇ");
        long orderId = shadowOf(a).getNextStartedActivity().getLongExtra("extra_order_id", -1);
        // The counts 2 1 1 mean a new order but the same customer row and vehicle row.
        assertEquals("2 1 1", one("SELECT (SELECT count(*) FROM service_orders) || ' ' || (SELECT count(*) FROM customers) || ' ' || (SELECT count(*) FROM vehicles_or_devices)"));
        // The order keeps the entered 80000 as current_km, and the customer keeps the stored name,
        // not the edited one.
        assertEquals("80000 Ali Veli", one("SELECT o.current_km || ' ' || c.name FROM service_orders o JOIN customers c ON c.id = o.customer_id WHERE o.id = ?", orderId));
        // The vehicle row takes the new model but keeps last_km at 85000, the larger value.
        assertEquals("Renault Megane 85000", one("SELECT brand || ' ' || model || ' ' || last_km FROM vehicles_or_devices"));
        // The order sequence continues from the first save, giving -0002.
        assertTrue(one("SELECT order_no FROM service_orders WHERE id = ?", orderId).endsWith("-0002"));
    }

    @Test
    public void errorPaths_emptyPlateYearOutOfRangeAndASecondTap() {
        VehicleCheckInActivity a = open("OTO");
        View form = a.getWindow().getDecorView();
        a.edCustName.setText("Ali Veli");
        // Only a name is filled, so the save stops at the plate check before anything is written.
        click(form, "✓ KAYDET VE İŞ EMRİ AÇ");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals("Hata", shadowOf(error).getTitle().toString());
        assertEquals("Lütfen geçerli bir araç plakası girin.", shadowOf(error).getMessage().toString());
        assertEquals("0", one("SELECT count(*) FROM service_orders"));
        // A refused save leaves the screen open for a correction.
        assertFalse(a.isFinishing());

        // After the refusal the button works again; a year outside 1900-2100 is saved as 0, and a second
        // tap while the first save runs (here: right after it) opens nothing more.
        a.edPlate.setText("34ABC123");
        // This year lies outside the accepted range, so it is stored as 0 instead of blocking the
        // save.
        a.edYear.setText("1850");
        click(form, "✓ KAYDET VE İŞ EMRİ AÇ");
        click(form, "✓ KAYDET VE İŞ EMRİ AÇ");
        // Exactly one activity was started by the two taps: the first poll returns it and the
        // second finds nothing.
        assertNotNull(shadowOf(a).getNextStartedActivity());
        assertNull(shadowOf(a).getNextStartedActivity());
        // One order was saved, and its vehicle's model_year is 0.
        assertEquals("1 0", one("SELECT (SELECT count(*) FROM service_orders) || ' ' || (SELECT model_year FROM vehicles_or_devices)"));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void theFormIsReadableInOtoAndTyreSectors() throws Exception {
        VehicleCheckInActivity oto = open("OTO");
        // The image goes under target for viewing outside the test, and the assertion that follows
        // checks the labels as text.
        saveTallPng(oto, new File("target/checkin_oto.png"));
        List<String> otoTexts = texts(oto.getWindow().getDecorView());
        assertTrue(otoTexts.toString(), otoTexts.containsAll(List.of("Yeni Araç Kabul", "PLAKA *", "ŞASİ NO (VIN - 17 Hane)", "Giriş KM *", "✓ KAYDET VE İŞ EMRİ AÇ")));

        VehicleCheckInActivity tyre = open("LASTIK");
        // The hotel box is checked before the capture so the shelf and season fields are in the
        // image and in the text list.
        tyre.chkTireHotel.performClick();
        saveTallPng(tyre, new File("target/checkin_lastik.png"));
        List<String> tyreTexts = texts(tyre.getWindow().getDecorView());
        assertTrue(tyreTexts.toString(), tyreTexts.containsAll(List.of("Yeni Lastik / Jant Kabul", "Raf / Depo Konumu", "KIŞLIK", "Araç KM (Opsiyonel)")));
    }

    // ── Shared steps ──

    /** Opens the screen as Home's new check-in does; the gate refuses, then the form is built as after a passed gate. */
    private VehicleCheckInActivity open(String sector) {
        // The sector must be stored before the activity is built, because the form's fields and
        // labels depend on it.
        LocalizedStrings.saveSectorCode(app, sector);
        VehicleCheckInActivity a = Robolectric.buildActivity(VehicleCheckInActivity.class).setup().get();
        assertEquals("Lisans Gerekli", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The gate never passes here, so the form is built directly on the open activity.
        a.buildForm("");
        return a;
    }

    /** Taps "🎤 Sesle Yaz" and answers the speech recognizer. */
    private void speak(VehicleCheckInActivity a, String said) {
        click(a.getWindow().getDecorView(), "🎤 Sesle Yaz");
        // The voice button starts the recognizer for a result, and that request is taken here so
        // it can be answered.
        Intent speech = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", speech.getAction());
        // Two alternatives are returned, and only the first one reaches the complaint; the exact
        // equality after the save proves this.
        shadowOf(a).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", new ArrayList<>(List.of(said, "?"))));
    }

    /** Taps a photo button and answers the camera: a written picture (ok) or a cancelled capture. */
    private void takePhoto(VehicleCheckInActivity a, String button, boolean ok) throws Exception {
        click(a.getWindow().getDecorView(), button);
        ShadowActivity shadow = shadowOf(a);
        // The camera request is taken from the shadow so that the same intent can be answered
        // below.
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        if (ok) {
            // A real 64×48 JPEG is written to the path the screen chose, so an OK result finds an
            // image there. A cancelled capture leaves the file untouched.
            try (FileOutputStream out = new FileOutputStream(a.photoFile)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // No data intent is returned: the picture exists only in photoFile.
        shadow.receiveResult(capture, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    /** Opens the signature dialog, draws a stroke and saves it. */
    private void sign(VehicleCheckInActivity a) {
        click(a.getWindow().getDecorView(), "✍️ Müşteri Kabul İmzası Al (Opsiyonel)");
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        // The pad is the first SignatureView inside the dialog's view tree.
        SignatureView pad = first(dialog, SignatureView.class);
        long t = SystemClock.uptimeMillis();
        // One stroke is drawn: down at (10,10), a move to (80,40), and up at (120,60), at 0, 10
        // and 20 ms. This gives the pad something to save.
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 40, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 60, 0));
        click(dialog, "Kaydet");
    }

    /**
     * Runs a query and returns the first column of the first row as text.
     */
    private String one(String sql, Object... args) {
        String[] values = new String[args.length];
        // rawQuery takes only String arguments, so each value is converted; for example, the long
        // order id 5 becomes "5".
        for (int i = 0; i < args.length; i++) values[i] = String.valueOf(args[i]);
        try (Cursor c = AppDatabase.Companion.getDatabaseHelper(app).getReadableDatabase().rawQuery(sql, values)) {
            // No row fails the test, with the SQL text as the message. SQLite returns numbers as
            // text through getString, so counts compare as strings like "4".
            assertTrue(sql, c.moveToFirst());
            return c.getString(0);
        }
    }

    /**
     * Turns the key iterator from JSONObject into a list so it can be sorted.
     */
    private static List<String> toList(Iterator<String> it) {
        List<String> out = new ArrayList<>();
        it.forEachRemaining(out::add);
        return out;
    }

    private static void click(View root, String textStart) {
        // The label is the failure message, so a missing button names itself.
        assertTrue(textStart, clickStarting(root, textStart));
    }

    /** Draws the whole form (the screen stretched to the form's height) into a PNG. */
    private static void saveTallPng(Activity a, File file) throws Exception {
        // Advancing the main looper by one second lets posted layout work finish before measuring.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View root = a.getWindow().getDecorView();
        int w = 1080;
        // The root is measured at exactly 1080×2160 pixels, the visible screen size.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2160, View.MeasureSpec.EXACTLY));
        View content = first(root, android.widget.ScrollView.class);
        // The extra height is how much the scroll child overflows its ScrollView. For example, a
        // child of 3400 in a scroll view of 1900 gives h = 2160 + 1500 = 3660. A form that already
        // fits stays at 2160.
        int h = 2160 + Math.max(0, ((ViewGroup) content).getChildAt(0).getMeasuredHeight() - content.getMeasuredHeight());
        writePng(root, w, h, file);
    }
}
