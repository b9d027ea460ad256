/*
 * Runs the settings screen's update flow against StubServer, a local HTTP server.
 * StubServer.start(0) returns the host mapping that the tamir.hosts property hands to the app, in
 * the form host=address:port as the unreachable-server test shows. setUp resets and starts the
 * server, writes seeded random bytes as the offered APK and builds SettingsActivity. tearDown
 * undoes each step so that tests share no server, property or file. Each test sets what the server
 * offers, clicks the check button and waits for the background work to show a dialog or toast. It
 * then follows the offer through download, hash check and install hand-off, or to an error.
 */
package com.bradetor.tamirkolay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bradetor.tamirkolay.ScreenTestSupport.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import app.ui.LocalizedStrings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import server.StubServer;

// Güncelleme denetimi, indirme ve kurulum güncelleme sunucusu yedeğine karşı
// (update check, download and install against the update server stand-in).
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private SettingsActivity act;
    private File apk;
    private byte[] apkBytes;

    @Before
    public void setUp() throws Exception {
        // Turkish texts are forced because every assertion compares Turkish strings, and the flag
        // is static, so it could be left switched by another test.
        LocalizedStrings.englishMode = false;
        StubServer.reset();
        System.setProperty("tamir.hosts", StubServer.start(0));
        apkBytes = new byte[300_000];
        // Seed 7 makes the served file identical on every run.
        new Random(7).nextBytes(apkBytes);
        apk = File.createTempFile("tamir", ".apk");
        Files.write(apk.toPath(), apkBytes);
        act = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("tamir.hosts");
        StubServer.stop();
        apk.delete();
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        StubServer.setUpdate(2, "1.1", 0, "Hızlı kayıt eklendi", apk);
        // With install permission granted, the positive button leads straight to the download
        // instead of the settings prompt that the required-update test meets.
        shadowOf(act.getPackageManager()).setCanRequestPackageInstalls(true);
        AlertDialog offer = checkForUpdates();
        assertEquals("Yeni sürüm: 1.1", shadowOf(offer).getTitle().toString());
        String message = shadowOf(offer).getMessage().toString();
        assertTrue(message, message.startsWith("Hızlı kayıt eklendi\n\nMevcut sürüm: 1.0"));
        assertFalse(message.contains("zorunludur"));
        assertEquals("Vazgeç", offer.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        // The download finishes off the main thread, so the test polls until the install intent is
        // started. The one-element array lets the lambda pass the intent out.
        waitFor(() -> (install[0] = shadowOf(act).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is saved in the cache as guncelleme/TamirKolay_ plus the version name, and
        // exposed through the app's file provider. The installer therefore needs the read-grant
        // flag checked next.
        assertEquals("content://com.bradetor.tamirkolay.files/cache/guncelleme/TamirKolay_1.1.apk",
                install[0].getData().toString());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File saved = new File(act.getCacheDir(), "guncelleme/TamirKolay_1.1.apk");
        assertArrayEquals(apkBytes, Files.readAllBytes(saved.toPath()));
        // The progress dialog is gone.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void wrongHashGivesAnErrorAndNoInstaller() throws Exception {
        StubServer.setUpdate(2, "1.1", 0, "", apk);
        // A hash that cannot match the served bytes must end in the verification error, with the
        // saved file removed and no installer started.
        StubServer.setUpdateSha256("00000000000000000000000000000000000000000000000000000000000000aa");
        shadowOf(act.getPackageManager()).setCanRequestPackageInstalls(true);
        AlertDialog offer = checkForUpdates();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Requiring a message skips any newer dialog that has none yet.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Dosya doğrulanamadı (SHA-256 uyuşmuyor)", shadowOf(error).getMessage().toString());
        assertNull(shadowOf(act).getNextStartedActivity());
        assertFalse(new File(act.getCacheDir(), "guncelleme/TamirKolay_1.1.apk").exists());
    }

    @Test
    public void requiredUpdateHasNoCancelAndWithoutPermissionLeadsToSettings() throws Exception {
        StubServer.setUpdate(3, "2.0", 2, "Yeni sunucu", apk);
        AlertDialog offer = checkForUpdates();
        assertTrue(shadowOf(offer).getMessage().toString().endsWith("\n\nBu güncelleme zorunludur."));
        Button cancel = offer.getButton(AlertDialog.BUTTON_NEGATIVE);
        // The required offer may omit the cancel button or hide it, and it cannot be dismissed
        // with back or by touching outside.
        assertTrue(cancel == null || cancel.getVisibility() != View.VISIBLE);
        assertFalse(shadowOf(offer).isCancelable());

        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog permission = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("İzin gerekli", shadowOf(permission).getTitle().toString());
        Button settings = permission.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Ayarlara git", settings.getText().toString());
        settings.performClick();
        idle();
        Intent open = shadowOf(act).getNextStartedActivity();
        // Without install permission, the flow ends at the system page for this package's
        // unknown-sources setting, and nothing is downloaded.
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", open.getAction());
        assertEquals("package:com.bradetor.tamirkolay", open.getData().toString());
        assertFalse(new File(act.getCacheDir(), "guncelleme/TamirKolay_2.0.apk").exists());
    }

    @Test
    public void checkReportsTheCurrentVersionAndAnUnreachableServer() throws Exception {
        // Offering version code 1 named 1.0 gives the up-to-date toast and no dialog, while code 2
        // in the first test gives an offer.
        StubServer.setUpdate(1, "1.0", 0, "", apk);
        clickCheck();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Güncel sürümü kullanıyorsunuz (1.0)", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Clearing the first toast lets the wait below see only the toast from the second check.
        ShadowToast.reset();
        // Mapping the host to a port with nothing listening makes the connection fail, which must
        // give the connect-failure toast.
        System.setProperty("tamir.hosts", "updates.example=127.0.0.1:" + closedPort());
        clickCheck();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Bağlanılamadı: "));
    }

    // ---- helpers ----

    private void clickCheck() {
        button(act.getWindow().getDecorView(), "Güncellemeleri Denetle").performClick();
        idle();
    }

    /**
     * Shared start of the offer tests: the offer must be showing with a positive button labelled
     * Güncelle, and the caller then presses a button on it.
     */
    private AlertDialog checkForUpdates() throws Exception {
        clickCheck();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertNotNull(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Güncelle", offer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        return offer;
    }
}
