/*
 * Opens HelpActivity after saving a sector code and reads every visible text from its window. The
 * checks cover the sector's own labels, the feedback e-mail intent, and the page in both
 * languages. Each open builds a fresh activity, so the sector saved just before it decides what
 * the page shows.
 */
package com.bradetor.tamirkolay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bradetor.tamirkolay.ScreenTestSupport.*;

import android.content.Context;
import android.content.Intent;

import app.ui.LocalizedStrings;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// Yardım ekranı (Y1, Y2). Help screen: the sector's labels and the feedback e-mail.
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @After
    public void tearDown() {
        // englishMode is static and one test switches it to Turkish, so it is put back for the
        // tests that follow.
        LocalizedStrings.englishMode = true;
    }

    /**
     * Saving the sector before building the activity matters because the page picks its labels
     * while it is built.
     */
    private HelpActivity open(String sector) {
        Context app = RuntimeEnvironment.getApplication();
        // Saved through the app's preferences, so the activity reads it like a real start.
        LocalizedStrings.saveSectorCode(app, sector);
        return Robolectric.buildActivity(HelpActivity.class).setup().get();
    }

    // ── Y1: sektörün etiketleri; bakım radarı yalnız Oto'da ──
    @Test
    public void helpShowsTheSectorsLabels() {
        // LASTIK is the tyre sector; its labels replace the generic vehicle ones.
        List<String> tire = texts(open("LASTIK").getWindow().getDecorView());
        assertTrue(tire.toString(), tire.contains("Tire & Rim Service"));
        assertTrue(tire.contains("Vehicle / Tire History (Plate)"));
        // Only the prefix is checked because the quick-start line continues with further
        // sector-specific steps.
        assertTrue(tire.stream().anyMatch(t -> t.startsWith("1) Tap \"New Tire / Rim Check-in\" on the Workshop Dashboard: enter Plate")));
        // The service radar belongs to OTO only, so it must be absent here and present below.
        assertFalse(tire.contains("Service radar"));

        // TEKNIK_SERVIS swaps plate history for IMEI / serial number history.
        List<String> device = texts(open("TEKNIK_SERVIS").getWindow().getDecorView());
        assertTrue(device.contains("Electronics & Phone Service"));
        assertTrue(device.contains("Device History (IMEI / Serial No)"));

        List<String> auto = texts(open("OTO").getWindow().getDecorView());
        assertTrue(auto.contains("Vehicle and plate history"));
        assertTrue(auto.contains("Service radar"));
    }

    // ── Y2: fikir / hata bildir ──
    @Test
    public void feedbackButtonOpensTheEmailApp() {
        HelpActivity help = open("OTO");
        // The click helper finds the view by its exact text, emoji included.
        click(help.getWindow().getDecorView(), "💡 Send an idea / report a bug");
        // Nothing is actually launched; Robolectric records the intent the activity tried to
        // start.
        Intent mail = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The data is a bare "mailto:" with no recipient, so the mail app asks for one.
        assertEquals("mailto:", mail.getData().toString());
        // The body carries the app version so reports can be matched to a build.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Version: "));
    }

    // ── Ekranın görünümü / the screen's look ──
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void helpPageIsReadableInTurkishAndEnglish() throws Exception {
        // NATIVE graphics and a fixed 360x720 dp xxhdpi screen make saveWholePage render real
        // pixels at a phone size. The flag is set before open() because the strings are chosen
        // when the page is built.
        LocalizedStrings.englishMode = false;
        HelpActivity tr = open("OTO");
        List<String> trTexts = texts(tr.getWindow().getDecorView());
        assertTrue(trTexts.toString(), trTexts.containsAll(List.of("Yardım", "Oto Servis", "Hızlı başlangıç", "Bakım radarı")));
        // The PNGs under target are for looking at the page, not compared by the test.
        saveWholePage(tr.getWindow().getDecorView(), new File("target/help_tr.png"));
        LocalizedStrings.englishMode = true;
        HelpActivity en = open("OTO");
        List<String> enTexts = texts(en.getWindow().getDecorView());
        assertTrue(enTexts.toString(), enTexts.containsAll(List.of("Help", "Quick start", "Service radar")));
        saveWholePage(en.getWindow().getDecorView(), new File("target/help_en.png"));
    }
}
