/*
 * Robolectric tests of ScanActivity, opened from the home screen or the check-in form. Each test
 * taps the caller's scan button through openScanner and waits until scan.scanner.analyzer exists.
 * It then feeds input in one of several ways: a picture through
 * ProcessCameraProvider.setFrameSource, text lines through zzn.setTextLines, typed text, key
 * events or a direct listener call. Finally it checks the started intent or the filled check-in
 * fields. Frames arrive on another thread, so pumpUntil polls while advancing the main looper
 * clock instead of blocking. The helpers are imported statically; the class does not extend
 * ScreenTestSupport, so that class's database setup does not run here.
 */
package com.bradetor.tamirkolay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bradetor.tamirkolay.ScreenTestSupport.*;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;

import app.ui.LocalizedStrings;

import com.google.mlkit.vision.text.internal.zzn;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputEvent;

// Kod okuma ekranı (scanner): kamera barkodu, metinden plaka ve şasi, elle kod, harici okuyucu, okuma süzgeci.
// The stand-in camera shows f.setFrameSource's picture; the stand-in text recogniser reads zzn.setTextLines.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    /**
     * Serves both as the barcode drawn into frames and as the value expected in the extra_plate
     * extra.
     */
    private static final String EAN = "8691234567890";

    @Before
    public void grantCamera() {
        // Granted before every test, because openScanner asserts that the camera gets bound within
        // its timeout.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void clearCamera() {
        // Clearing the picture stops frames from one test being analysed in the next.
        ProcessCameraProvider.setFrameSource(null);
        // Called with no lines, so a later test's blank frame yields no text unless that test sets
        // lines itself.
        zzn.setTextLines();
        // Reset here so that a listener set during one test does not carry over to the next.
        LocalizedStrings.listener = null;
    }

    @Test
    public void cameraBarcodeFromHomeOpensVehicleHistoryOnce() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScanActivity scan = openScanner(home, "📷");
        ProcessCameraProvider.setFrameSource(frame(BarcodeFormat.EAN_13, EAN));
        // Finishing is the sign that the scanner handed a result back; pumpUntil allows up to 15
        // s.
        assertTrue("no code read", pumpUntil(scan::isFinishing));
        // Later frames of the same barcode must not report it again.
        pumpUntil(() -> false, 1500);
        // The history screen is started from home, with the code passed in extra_plate.
        Intent history = shadowOf(home).getNextStartedActivity();
        assertEquals(VehicleHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(EAN, history.getStringExtra("extra_plate"));
        // Only one start is allowed, even after 1.5 s more of frames with the same barcode.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void recognisedPlateFillsTheCheckInPlate() throws Exception {
        // The scanner's result is written into this activity's fields, so the form must already be
        // built.
        VehicleCheckInActivity checkIn = checkInBehindTheGate();
        ScanActivity scan = openScanner(checkIn, "📷 Scan");
        // "Z" stands where OCR mistook the digit 2.
        zzn.setTextLines("34 ABC 1Z3");
        // A blank white frame with no barcode, so only the text lines can produce a result.
        ProcessCameraProvider.setFrameSource(frame(null, null));
        assertTrue("no plate read", pumpUntil(scan::isFinishing));
        // Spaces are dropped and the Z is taken as 2: "34 ABC 1Z3" becomes "34ABC123".
        assertEquals("34ABC123", checkIn.edPlate.getText().toString());
    }

    @Test
    public void recognisedVinFillsChassisAndMaker() throws Exception {
        VehicleCheckInActivity checkIn = checkInBehindTheGate();
        ScanActivity scan = openScanner(checkIn, "📷 Scan");
        // A 17-character line, which the test expects to land in the chassis field rather than the
        // plate field.
        zzn.setTextLines("VF1RFB00X12345678");
        ProcessCameraProvider.setFrameSource(frame(null, null));
        assertTrue("no VIN read", pumpUntil(scan::isFinishing));
        assertEquals("VF1RFB00X12345678", checkIn.edChassis.getText().toString());
        // The maker is derived from the scanned string; for this one the test expects "Renault".
        assertEquals("Renault", checkIn.edBrand.getText().toString());
        // A dialog titled in English announces the chassis read.
        assertEquals("Chassis Scanned", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void typedCodeNeedsTextAndReachesTheCheckInWithTheCorrectionWarning() throws Exception {
        // The labels looked up below are Turkish, so the mode is set before any screen is built.
        LocalizedStrings.englishMode = false;
        VehicleCheckInActivity checkIn = checkInBehindTheGate();
        ScanActivity scan = openScanner(checkIn, "📷 Tara");
        clickContaining(scan.getWindow().getDecorView(), "Kodu Elle Gir");
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with an empty field must leave the dialog up with the prompt shown and keep
        // the scanner open.
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(texts(input.getWindow().getDecorView()).contains("Lütfen bir kod girin"));
        assertFalse(scan.isFinishing());

        EditText field = first(input.getWindow().getDecorView(), EditText.class);
        field.setText("34 ABC 1Z3");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The result reaches the check-in activity through the main looper, so it is drained
        // first.
        idle();
        assertTrue(scan.isFinishing());
        assertEquals("34ABC123", checkIn.edPlate.getText().toString());
        // Because the typed plate needed correcting, a warning shows both the raw text and the
        // suggested plate.
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("⚠️ Plaka Düzeltildi — Kontrol Edin", shadowOf(warning).getTitle().toString());
        assertTrue(shadowOf(warning).getMessage().toString().startsWith("Okunan: '34 ABC 1Z3'\nÖnerilen: 34ABC123"));
    }

    @Test
    public void filterRejectsTooShortCodesAndWrongCheckDigits() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScanActivity scan = openScanner(home, "📷");
        // Turns on the "okuma_sagl" setting in the "ayarlar" preferences, which this test treats
        // as the reading filter.
        scan.getSharedPreferences("ayarlar", 0).edit().putBoolean("okuma_sagl", true).commit();
        // The analyzer's own listener (ActionHandler 0 -> TaskRunner 10 on the main thread).
        scan.scanner.analyzer.listener.invoke(Arrays.asList("12", "8691234567891"));
        // Idling runs the hand-off that the listener posts to the main thread.
        idle();
        // Neither "12" nor the code that differs from EAN only in its last digit gets through, so
        // nothing is started.
        assertFalse(scan.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The same short code alongside EAN: only EAN passes, and it becomes the result.
        scan.scanner.analyzer.listener.invoke(Arrays.asList("12", EAN));
        idle();
        assertTrue(scan.isFinishing());
        assertEquals(EAN, shadowOf(home).getNextStartedActivity().getStringExtra("extra_plate"));
    }

    @Test
    public void hardwareReaderKeysAreTakenAsACode() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScanActivity scan = openScanner(home, "📷");
        // The scanner reads the "okuyucu" setting; the test sets it to 1 before sending keys.
        scan.getSharedPreferences("ayarlar", 0).edit().putInt("okuyucu", 1).commit();
        // Every key event is tagged with this named device before it is dispatched.
        InputDevice reader = ShadowInputDevice.makeInputDeviceNamed("HID reader");
        for (char c : (EAN + "\n").toCharArray()) {
            // A digit maps to its key code by offset, so '8' gives KEYCODE_8, and the closing
            // newline becomes ENTER, which ends the code.
            int code = c == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + (c - '0');
            // Each character is sent as a press and a release, as a real reader sends it.
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent key = new KeyEvent(action, code);
                ((ShadowInputEvent) Shadow.extract(key)).setDevice(reader);
                // The keys go through the activity's dispatchKeyEvent, not through a focused view.
                scan.dispatchKeyEvent(key);
            }
        }
        idle();
        assertTrue(scan.isFinishing());
        assertEquals(EAN, shadowOf(home).getNextStartedActivity().getStringExtra("extra_plate"));
    }

    @Test
    public void torchButtonSwitchesTheCameraTorchOnAndOff() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScanActivity scan = openScanner(home, "📷");
        TextView torch = find(scan.getWindow().getDecorView(), "🔦");
        torch.performClick();
        // The torch state is read back from the bound camera's control.
        assertTrue(scan.scanner.camera.getCameraControl().torchEnabled);
        // The button is fully opaque while the torch is on and dims to 0.6 when it is off.
        assertEquals(1.0f, torch.getAlpha(), 0f);
        torch.performClick();
        assertFalse(scan.scanner.camera.getCameraControl().torchEnabled);
        assertEquals(0.6f, torch.getAlpha(), 0f);
    }

    @Test
    public void aBarcodeIsIgnoredOnThePlateTabAndReadOnTheBarcodeTab() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScanActivity scan = openScanner(home, "📷");
        // The "Plate / VIN" tab, on which a barcode in the picture must not end the scan.
        click(scan.getWindow().getDecorView(), "Plate / VIN");
        ProcessCameraProvider.setFrameSource(frame(BarcodeFormat.EAN_13, "4006381333931"));
        // The frame is shown for 1.5 s without the scanner finishing.
        assertFalse("read on the plate tab", pumpUntil(scan::isFinishing, 1500));
        // On the "Barcode" tab the same frame, still being delivered, is now read.
        click(scan.getWindow().getDecorView(), "Barcode");
        assertTrue("not read on the barcode tab", pumpUntil(scan::isFinishing));
        assertEquals("4006381333931", shadowOf(home).getNextStartedActivity().getStringExtra("extra_plate"));
    }

    @Test
    public void scannerScreenShowsOverlayTabsAndButtons() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScanActivity scan = openScanner(home, "📷");
        ProcessCameraProvider.setFrameSource(frame(null, null));
        // 600 ms of frames let the preview and overlay settle before the picture is taken.
        pumpUntil(() -> false, 600);
        View root = scan.getWindow().getDecorView();
        // Written under target/ for inspecting by eye; nothing compares it.
        savePng(root, new File("target/scan.png"));
        List<String> shown = texts(root);
        // The failure message lists every text that was found, so a missing label is easy to spot.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Scan Code", "All", "Plate / VIN", "Barcode", "⌨  Type Code")));
    }

    // ── helpers ──

    /** Taps the caller's scan button and builds the ScanActivity it starts, with its camera bound. */
    private static ScanActivity openScanner(Activity caller, String buttonText) throws InterruptedException {
        // Clears any earlier starts so that the intent read after the tap is the scanner's own.
        while (shadowOf(caller).getNextStartedActivity() != null) {
            // earlier starts (none expected) are dropped
        }
        clickContaining(caller.getWindow().getDecorView(), buttonText);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the intent actually started, so the caller's extras reach it.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, started).setup().get();
        // The analyzer is only set once the camera is bound; until then frames and listener calls
        // have nowhere to go.
        assertTrue("camera not bound", pumpUntil(() -> scan.scanner.analyzer != null));
        return scan;
    }

    /** A camera picture: white, with the barcode (if any) in its middle. */
    private static Bitmap frame(BarcodeFormat format, String code) throws Exception {
        // 640 × 480, and left all white when format is null, as the text tests need.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (format != null) {
            // Asks ZXing for a 400 × 200 barcode; the matrix it returns sets the real size used
            // below.
            BitMatrix matrix = new MultiFormatWriter().encode(code, format, 400, 200);
            // Centred: a 400-wide matrix gives left (640 − 400) / 2 = 120, and a 200-high one
            // gives top (480 − 200) / 2 = 140.
            int left = (640 - matrix.getWidth()) / 2;
            int top = (480 - matrix.getHeight()) / 2;
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(left + x, top + y, Color.BLACK);
                    }
                }
            }
        }
        return bitmap;
    }

    private static boolean pumpUntil(BooleanSupplier done) throws InterruptedException {
        // 15 s by default, long enough for the camera to bind and a frame to be analysed.
        return pumpUntil(done, 15000);
    }

    /** Runs the main looper in 200 ms steps of the clock (the analyzer skips frames closer than 120 ms) while the camera thread delivers frames. */
    private static boolean pumpUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        // The deadline is real time, while each step moves the looper clock by 200 ms, so the two
        // clocks drift apart.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (done.getAsBoolean()) {
                return true;
            }
            // The short real sleep gives the camera thread time to deliver the next frame.
            Thread.sleep(20);
        }
        return false;
    }
}
