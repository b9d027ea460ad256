/*
 * Builds the scan screen entirely in code: a full-screen camera preview with the frame overlay, a
 * top bar, and a bottom panel with status text, three mode tabs and a typed-entry button. onCreate
 * lays all of this out and selects the first tab. It then either starts the camera at once or asks
 * for the CAMERA permission and starts it from the result callback. selectTab writes into the
 * shared CameraScanner state (analyzer mode, lastCode, seenCodes, startedAt). Keystrokes from a
 * hardware reader are collected in dispatchKeyEvent. handleCode is the exit for a read: it passes
 * the code on once, gives feedback and finishes the activity.
 */
package com.bradetor.tamirkolay;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;

import app.ui.ActionClickListener;
import app.ui.ActionClickListener2;
import app.ui.CameraScanner;
import app.ui.LocalizedStrings;
import app.ui.ScanOverlayView;
import app.ui.ScanResultHandler;
import app.ui.ScanRetryListener;
import app.ui.ScannerInputAction;
import app.ui.UiHelper;

import kotlin.jvm.functions.Function1;

/**
 * Barkod / plaka / şasi okuma ekranı. Scan screen: camera preview with the frame overlay, mode tabs,
 * torch, typed entry and close. The code read goes to the one-shot LocalizedStrings.listener, which
 * the caller sets before starting this screen.
 */
public final class ScanActivity extends AppCompatActivity {
    /** Tab indices are the analyzer modes: 0 barcode then text, 1 text only, 2 barcode only. */
    public static final int TAB_ALL = 0;
    public static final int TAB_TEXT = 1;
    public static final int TAB_BARCODE = 2;

    /**
     * Created first in onCreate because selectTab, called at the end of onCreate, dereferences it;
     * released in onDestroy.
     */
    public CameraScanner scanner;
    /** Torch on/off (ActionClickListener2 kind 2). */
    public boolean pendingFlag;
    /**
     * Rewritten by every selectTab call; nothing in this class reads it back.
     */
    public int selectedTab = TAB_ALL;
    public PreviewView previewView;
    public TextView statusLabel;
    /**
     * Filled in index order by the loop in onCreate; selectTab walks all three entries, so it must
     * not run before that loop has finished.
     */
    public final TextView[] tabs = new TextView[3];
    // Hardware (HID) reader characters collected until Enter/Tab.
    private final StringBuilder readerBuffer = new StringBuilder();

    /**
     * Registered in a field initializer so the launcher exists before the activity reaches
     * STARTED, as the Activity Result API requires; results arrive in onCameraPermission.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onCameraPermission);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scanner gets this activity plus a ScanResultHandler built with this activity and 0.
        this.scanner = new CameraScanner(this, new ScanResultHandler(this, 0));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        this.previewView = new PreviewView(this);
        root.addView(this.previewView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(new ScanOverlayView(this), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Üst çubuk: kapat, başlık, fener. Top bar: close, title, torch.
        LinearLayout topBar = new LinearLayout(this);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(UiHelper.dp(this, 8), UiHelper.dp(this, 28), UiHelper.dp(this, 8), UiHelper.dp(this, 8));
        TextView close = roundButton("✕");
        close.setOnClickListener(new ActionClickListener(1, this));
        topBar.addView(close);
        TextView title = UiHelper.createLabel(this, LocalizedStrings.localize("Kod Okut", "Scan Code"), 18f, Color.WHITE, true);
        title.setPadding(UiHelper.dp(this, 12), 0, 0, 0);
        // A shadow keeps the white title readable over a bright camera picture.
        title.setShadowLayer(4f, 0f, 1f, Color.BLACK);
        // Width 0 with weight 1 gives the title all the space left between the two fixed-size
        // buttons, which pushes the torch to the right edge.
        topBar.addView(title, new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView torch = roundButton("🔦");
        torch.setAlpha(0.6f);
        torch.setContentDescription(LocalizedStrings.localize("Fener", "Torch"));
        torch.setOnClickListener(new ActionClickListener2(this, 2, torch));
        topBar.addView(torch);
        root.addView(topBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // Alt panel: durum, sekmeler, elle giriş. Bottom panel: status, mode tabs, typed entry.
        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setGravity(Gravity.CENTER_HORIZONTAL);
        bottom.setPadding(UiHelper.dp(this, 16), UiHelper.dp(this, 12), UiHelper.dp(this, 16), UiHelper.dp(this, 24));
        this.statusLabel = UiHelper.createLabel(this, LocalizedStrings.localize("Kamera açılıyor...", "Starting camera..."), 13f, Color.WHITE, false);
        this.statusLabel.setGravity(Gravity.CENTER);
        this.statusLabel.setShadowLayer(4f, 0f, 1f, Color.BLACK);
        bottom.addView(this.statusLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout tabRow = new LinearLayout(this);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        tabRow.setPadding(0, UiHelper.dp(this, 10), 0, UiHelper.dp(this, 10));
        String[] tabTitles = {
                LocalizedStrings.localize("Tümü", "All"),
                LocalizedStrings.localize("Plaka / Şasi", "Plate / VIN"),
                LocalizedStrings.localize("Barkod", "Barcode")};
        for (int i = 0; i < tabTitles.length; i++) {
            TextView tab = UiHelper.createLabel(this, tabTitles[i], 14f, Color.WHITE, true);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, UiHelper.dp(this, 10), 0, UiHelper.dp(this, 10));
            // Each tab's listener is given its own index i, the same index under which the tab is
            // stored in tabs.
            tab.setOnClickListener(new ScanRetryListener(this, i));
            // -2 is WRAP_CONTENT; width 0 with an equal weight of 1 on every tab splits the row
            // into three equal columns.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1.0f);
            lp.setMargins(UiHelper.dp(this, 4), 0, UiHelper.dp(this, 4), 0);
            tabRow.addView(tab, lp);
            this.tabs[i] = tab;
        }
        bottom.addView(tabRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView typeCode = UiHelper.createLabel(this, "⌨  " + LocalizedStrings.localize("Kodu Elle Gir", "Type Code"), 15f, UiHelper.textColor, true);
        typeCode.setGravity(Gravity.CENTER);
        typeCode.setPadding(0, UiHelper.dp(this, 14), 0, UiHelper.dp(this, 14));
        typeCode.setBackground(UiHelper.createRoundedBackground(Color.WHITE, 14, this, null));
        // ScannerInputAction is a Function0: the click runs it.
        typeCode.setOnClickListener(v -> new ScannerInputAction(this, 0).invoke());
        bottom.addView(typeCode, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setContentView(root);
        // Paints the first tab as selected and resets the scanner's read history before the camera
        // has been started.
        selectTab(TAB_ALL);

        // Kamera izni yoksa önce istenir. Without the CAMERA permission it is asked for first.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            // The answer comes back through onCameraPermission, which either starts the camera or
            // shows the typed-entry hint.
            this.permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    /**
     * Makes a 44dp square label on a rounded translucent-black background; its LinearLayout params
     * match the top bar it is added to.
     */
    private TextView roundButton(String text) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextSize(20f);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setBackground(UiHelper.createRoundedBackground(Color.parseColor("#66000000"), 22, this, null));
        int size = UiHelper.dp(this, 44);
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return button;
    }

    private void onCameraPermission(Boolean granted) {
        // Boolean.TRUE.equals treats a null result as a denial instead of throwing while unboxing.
        if (Boolean.TRUE.equals(granted)) {
            startCamera();
        } else {
            this.statusLabel.setText(LocalizedStrings.localize("Kamera izni verilmedi. Kodu elle girebilirsiniz.", "Camera permission denied. You can type the code."));
        }
    }

    private void startCamera() {
        // The permission result can arrive after the screen is already closing; the camera is then
        // not started at all.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The overlay shows the aiming hint from now on.
        this.statusLabel.setText("");
        this.scanner.startCamera(this.previewView);
    }

    /** Switches the reading mode (the tab index is the analyzer mode) and starts the reading afresh. */
    public final void selectTab(int index) {
        this.selectedTab = index;
        // Only the chosen tab gets the dark text on the warning colour; the other two go back to
        // white on translucent black.
        for (int i = 0; i < this.tabs.length; i++) {
            TextView tab = this.tabs[i];
            boolean selected = i == index;
            tab.setTextColor(selected ? UiHelper.darkColor : Color.WHITE);
            tab.setBackground(UiHelper.createRoundedBackground(selected ? UiHelper.warningColor : Color.parseColor("#66000000"), 18, this, null));
        }
        CameraScanner cameraScanner = this.scanner;
        // When analyzer is null, the mode is not pushed anywhere and only the reset below takes
        // effect.
        if (cameraScanner.analyzer != null) {
            cameraScanner.analyzer.mode = index;
        }
        // Clearing lastCode and seenCodes and restarting startedAt means nothing remembered under
        // the previous tab carries over into the new mode.
        cameraScanner.lastCode = null;
        cameraScanner.seenCodes.clear();
        cameraScanner.startedAt = SystemClock.elapsedRealtime();
    }

    /** Hands the code to the caller's one-shot listener, gives the feedback the settings ask for and closes. */
    public final void handleCode(String code) {
        // A read that arrives while the activity is already finishing is dropped, so the listener
        // and the feedback fire at most once per screen.
        if (isFinishing()) {
            return;
        }
        this.scanner.busy = true;
        // The listener is read and then cleared before it is called, which makes it one-shot: any
        // later call finds null until the caller sets it again.
        Function1<? super String, ?> listener = LocalizedStrings.listener;
        LocalizedStrings.listener = null;
        if (listener != null) {
            listener.invoke(code);
        }
        // Sound and vibration both default to on when the keys ses and titresim have never been
        // written.
        SharedPreferences prefs = getSharedPreferences("ayarlar", Context.MODE_PRIVATE);
        if (prefs.getBoolean("ses", true)) {
            beep();
        }
        if (prefs.getBoolean("titresim", true)) {
            vibrate();
        }
        // finish runs after the feedback has started; the tone keeps playing because its release
        // is posted to the main looper.
        finish();
    }

    private void beep() {
        try {
            // The ToneGenerator constructor can throw RuntimeException; the tone plays at volume
            // 80 of 100 on the notification stream for 150 ms.
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            // Released after the tone has played.
            new Handler(Looper.getMainLooper()).postDelayed(tone::release, 300L);
        } catch (RuntimeException ignored) {
            // No tone on devices without an audio output.
        }
    }

    private void vibrate() {
        Vibrator vibrator = getSystemService(Vibrator.class);
        // getSystemService may return null, and devices without a motor report hasVibrator as
        // false; in either case the read simply closes silently.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(60L, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /**
     * Harici okuyucu (ayarlar/okuyucu = 1): fiziksel cihazdan gelen karakterler toplanır, Enter/Tab ile kod
     * okunmuş sayılır. A hardware reader's characters are collected; Enter/Tab hands the code on.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        InputDevice device = event.getDevice();
        // Only keys from a real device count. Virtual-device events, any key while an EditText has
        // focus, and every key when okuyucu is not 1 all fall through to the default handling.
        if (device != null && !device.isVirtual() && !(getCurrentFocus() instanceof EditText)
                && getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("okuyucu", 0) == 1) {
            int code = event.getKeyCode();
            // An ACTION_MULTIPLE event with KEYCODE_UNKNOWN carries a whole string in
            // getCharacters, so the string is appended in one step and the event is consumed.
            if (event.getAction() == KeyEvent.ACTION_MULTIPLE && code == KeyEvent.KEYCODE_UNKNOWN) {
                if (event.getCharacters() != null) {
                    this.readerBuffer.append(event.getCharacters());
                }
                return true;
            }
            // Enter, numpad Enter and Tab each end a read, and both their down and up events are
            // consumed. The code is sent only on ACTION_UP and only if the trimmed buffer is
            // non-empty. For example, " 34AB " goes out as "34AB", while a lone Enter sends
            // nothing.
            if (code == KeyEvent.KEYCODE_ENTER || code == KeyEvent.KEYCODE_NUMPAD_ENTER || code == KeyEvent.KEYCODE_TAB) {
                String scanned = this.readerBuffer.toString().trim();
                if (event.getAction() == KeyEvent.ACTION_UP && scanned.length() > 0) {
                    // The buffer is cleared before handleCode, so a second terminator cannot send
                    // the same code again.
                    this.readerBuffer.setLength(0);
                    handleCode(scanned);
                }
                return true;
            }
            // getUnicodeChar below 32 means a control or non-printing key (it returns 0 for keys
            // with no character), and such keys fall through. Printable keys are consumed on both
            // actions but appended only on ACTION_DOWN, so each character is added once.
            if (event.getUnicodeChar() >= 32) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    this.readerBuffer.append((char) event.getUnicodeChar());
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        // Releases the scanner built in onCreate before the activity's own teardown.
        this.scanner.release();
        super.onDestroy();
    }
}
