/*
 * Drives the licence screen and the licence gate in front of new records against a local licence
 * server that refuses every request, under Turkish labels. setUp starts that server and points the
 * app at it through the tamir.hosts property, and tearDown removes the property and stops the
 * server. Each test opens the screen with openScreen, which first waits for the quiet check that
 * onCreate starts. It then clicks buttons by visible text and checks what the server received and
 * what the screen, toast or key field shows. Because every answer is a refusal, no test may leave
 * a cached licence payload behind.
 */
package com.bradetor.tamirkolay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bradetor.tamirkolay.ScreenTestSupport.*;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.Button;

import app.ui.LocalizedStrings;
import app.ui.ServiceReports;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import server.StubServer;

// Lisans ekranı (L1-L6) ve lisans kapısı, her zaman reddeden sunucu yedeğine karşı
// (the licence screen and gate against the always-refusing licence server stand-in).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LicenseTest {

    /**
     * Device ids look like TK- followed by three dash-separated groups of four upper-case hex
     * digits; the tests match shown and copied text against this rather than against one fixed id.
     */
    private static final String DEVICE_ID = "TK-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{4}";

    /**
     * The application context, whose shared preferences are the ones the screen and MainActivity
     * read, so values written or checked here are the same ones the activities use.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The language flag is static, so it is set before every test; false keeps the Turkish
        // labels that the clicks and assertions look for.
        LocalizedStrings.englishMode = false;
        // Request records from an earlier test are cleared before the server starts, so
        // lastLicencePath and lastLicenceRequest only reflect this test.
        StubServer.reset();
        // start returns the host mapping string that the app reads from tamir.hosts, so every
        // licence call in the test goes to this server.
        System.setProperty("tamir.hosts", StubServer.start(0));
    }

    @After
    public void tearDown() {
        // The property is removed before the server stops, so nothing started later can resolve to
        // the stopped port.
        System.clearProperty("tamir.hosts");
        StubServer.stop();
    }

    @Test
    public void screenShowsVerificationNeededAndTheDeviceId() throws Exception {
        // openScreen has already waited out the quiet check, so the server's record and the
        // preferences below are final.
        LicenseActivity act = openScreen();
        List<String> texts = texts(act.getWindow().getDecorView());
        // Saves a screenshot of the whole window for manual inspection; no assertion depends on
        // it.
        savePng(act.getWindow().getDecorView(), new File("target/license.png"));
        assertTrue(texts.toString(), texts.contains("Doğrulama gerekli"));
        // The device id is found among the shown texts by pattern, which proves it is shown
        // without knowing its value.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches(DEVICE_ID)));
        assertTrue(texts.contains("Etkinleştir") && texts.contains("WhatsApp ile iletişime geç"));
        // The quiet check at start reached the server and was refused: nothing is cached.
        assertEquals("/check", StubServer.lastLicencePath());
        // The p key in the lisans_sunucu preferences holds a cached payload (the bad-signature
        // test writes it by hand); its absence shows a refusal caches nothing.
        assertFalse(ctx.getSharedPreferences("lisans_sunucu", 0).contains("p"));
    }

    @Test
    public void refreshSendsTheCheckAndShowsTheRefusalEachTime() throws Exception {
        LicenseActivity act = openScreen();
        // Clears the record of the quiet check, so the path and body checked below can only come
        // from the refresh click.
        StubServer.reset();
        click(act, "Durumu yenile");
        // started is the screen's busy flag; waiting for it to drop means the request finished and
        // its result reached the UI.
        waitFor(() -> !act.started);
        assertEquals("/check", StubServer.lastLicencePath());
        JSONObject sent = new JSONObject(StubServer.lastLicenceRequest());
        // The d field carries the same code that ServiceReports.createDeviceCode builds, so server
        // and screen agree on the device.
        assertEquals(ServiceReports.createDeviceCode(act), sent.getString("d"));
        assertEquals("1.0", sent.getString("v"));
        // f is only required to be positive and sg only to be present, since their values change
        // from run to run.
        assertTrue(sent.getLong("f") > 0);
        assertTrue(sent.has("sg"));
        assertEquals("Anahtar geçersiz. Yazımı kontrol edin.", ShadowToast.getTextOfLatestToast());

        // A second refresh works too (the busy flag was reset).
        StubServer.reset();
        // The next refusal carries a revoked error, so the toast checked below must differ from
        // the first one and prove it was shown again.
        StubServer.setLicenceError("revoked");
        click(act, "Durumu yenile");
        waitFor(() -> !act.started);
        assertEquals("/check", StubServer.lastLicencePath());
        // A revoked key gets its own message, yet the screen still shows verification as needed.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Bu anahtar iptal edilmiş"));
        assertTrue(texts(act.getWindow().getDecorView()).contains("Doğrulama gerekli"));
    }

    @Test
    public void copyPutsTheDeviceIdOnTheClipboard() throws Exception {
        LicenseActivity act = openScreen();
        click(act, "Kimliği kopyala");
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        String clip = cm.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(clip, clip.matches(DEVICE_ID));
        // The copied text is the id shown on screen, not a second freshly built one.
        assertTrue(texts(act.getWindow().getDecorView()).contains(clip));
        assertEquals("Kopyalandı", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activateSendsTheCleanedKeyAndShowsTheRefusalOnTheField() throws Exception {
        LicenseActivity act = openScreen();
        StubServer.reset();
        // An empty key sends nothing.
        click(act, "Etkinleştir");
        // With an empty key the busy flag is never raised, and the null request below shows
        // nothing reached the server.
        assertFalse(act.started);
        assertNull(StubServer.lastLicenceRequest());

        // The key is cleaned before sending: " ktk-ab12 cd34 " is trimmed, upper-cased and loses
        // its inner space, giving KTK-AB12CD34 with the hyphen kept.
        act.keyField.setText(" ktk-ab12 cd34 ");
        click(act, "Etkinleştir");
        // The verifying toast appears at once, before the request finishes.
        assertEquals("Doğrulanıyor...", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !act.started);
        assertEquals("/activate", StubServer.lastLicencePath());
        JSONObject sent = new JSONObject(StubServer.lastLicenceRequest());
        assertEquals("KTK-AB12CD34", sent.getString("key"));
        assertEquals(ServiceReports.createDeviceCode(act), sent.getString("d"));
        // An activation refusal is shown as an error on the key field rather than as a toast,
        // unlike a refresh.
        assertEquals("Anahtar geçersiz. Yazımı kontrol edin.", String.valueOf(act.keyField.getError()));
        assertTrue(texts(act.getWindow().getDecorView()).contains("Doğrulama gerekli"));
    }

    @Test
    public void activateWithoutAServerShowsTheNetworkMessage() throws Exception {
        LicenseActivity act = openScreen();
        // Re-points the hosts property mid-test at a local port from closedPort, so activation
        // fails to connect and the network message is shown on the field.
        System.setProperty("tamir.hosts", "service.example=127.0.0.1:" + closedPort());
        act.keyField.setText("KTK-AB12-CD34-EF56");
        click(act, "Etkinleştir");
        waitFor(() -> !act.started);
        assertEquals("Sunucuya ulaşılamadı. İnternet bağlantınızı kontrol edin.", String.valueOf(act.keyField.getError()));
    }

    @Test
    public void whatsAppMessageCarriesTheDeviceId() throws Exception {
        LicenseActivity act = openScreen();
        click(act, "WhatsApp ile iletişime geç");
        // The contact button starts a view intent aimed at a wa.me chat link.
        Intent sent = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        Uri uri = sent.getData();
        assertEquals("wa.me", uri.getHost());
        assertEquals("/15550100000", uri.getPath());
        // The prefilled message ends with the device code, so support can identify the device from
        // the chat.
        assertTrue(uri.getQueryParameter("text").endsWith("Cihaz kimliğim: " + ServiceReports.createDeviceCode(act)));
    }

    @Test
    public void gateRefusesANewCheckInAndOpensThisScreen() throws Exception {
        // Consent and a sector are stored first, so MainActivity opens straight to the screen that
        // has the new-record button.
        ctx.getSharedPreferences("ayarlar", 0).edit().putLong("kvkk_onay", 1L).apply();
        LocalizedStrings.saveSectorCode(ctx, "OTO");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button label is the plus sign followed by the sector's new-record label, which is
        // why the sector is saved above.
        button(main.getWindow().getDecorView(), "➕ " + LocalizedStrings.getNewRecordLabel(main)).performClick();
        idle();
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(gate.isShowing());
        assertEquals("Lisans Gerekli", shadowOf(gate).getTitle().toString());
        // The gate's message starts with the status-could-not-be-verified text because the server
        // refused the quiet check.
        assertTrue(shadowOf(gate).getMessage().toString().startsWith("Lisans durumu doğrulanamadı."));
        Button licence = gate.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Lisans Ekranı", licence.getText().toString());
        licence.performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), next.getComponent().getClassName());
        // Only the licence screen is started, and main stays open behind it.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void cachedPayloadWithABadSignatureIsIgnored() throws Exception {
        // A payload that claims a licensed device for one more day (86 400 000 ms), bound to this
        // device code.
        long now = System.currentTimeMillis();
        String payload = new JSONObject().put("d", ServiceReports.createDeviceCode(ctx)).put("s", "licensed")
                .put("fs", now).put("te", now + 86_400_000L).put("now", now).put("exp", now + 86_400_000L)
                .put("k", "KTK-AB12").toString();
        ctx.getSharedPreferences("lisans_sunucu", 0).edit().putString("p", payload)
                .putString("sig", Base64.encodeToString(new byte[64], Base64.NO_WRAP)).apply();
        LicenseActivity act = openScreen();
        List<String> texts = texts(act.getWindow().getDecorView());
        // The screen ignores the cached payload despite its licensed status and still shows
        // verification as needed.
        assertTrue(texts.toString(), texts.contains("Doğrulama gerekli"));
        assertFalse(texts.contains("✓ Lisanslı"));
    }

    // ---- helpers ----

    private LicenseActivity openScreen() throws Exception {
        // setup runs the full lifecycle, so onCreate has already started its quiet check.
        LicenseActivity act = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        // The quiet check started by onCreate ends before the buttons take a new request.
        waitFor(() -> !act.started);
        return act;
    }

    /**
     * Clicks the first button whose text equals the label, then idles the main looper so the
     * click's handlers and any UI update run before the caller asserts.
     */
    private static void click(LicenseActivity act, String text) {
        button(act.getWindow().getDecorView(), text).performClick();
        idle();
    }
}
