/*
 * Checks that the app starts correctly. The running Application must be App, and the launcher
 * intent for this package must resolve first to MainActivity. That activity, taken through its
 * full Robolectric lifecycle, must then show a supplier label in Turkish or English.
 */
package com.bradetor.tamirkolay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Uygulamanın başlangıcı: manifestteki başlatıcı ekran (the start: the manifest's launcher screen).
// README's start command runs this class: it prints the home screen's texts and saves target/home.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void theLauncherShowsTheHomeScreen() throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        assertTrue(ctx instanceof App);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(launch, 0);
        // found.get(0) throws IndexOutOfBoundsException when no activity declares the launcher
        // filter, so an empty result fails the test here rather than passing.
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);

        // setup() runs create, start, postCreate, resume and visible, so the decor view holds the
        // laid-out home screen.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        List<String> texts = ScreenTestSupport.texts(root);
        for (String t : texts) {
            System.out.println(t);
        }
        ScreenTestSupport.savePng(root, new File("target/home.png"));
        // Either language's word passes, so the check holds whichever string set is active.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Tedarik") || t.contains("Supplier")));
    }
}
