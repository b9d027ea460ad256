/*
 * Drives the Drive backup end to end under Robolectric. App start reads the "drive" preferences
 * and either enqueues the unique work "drive_yedek" or cancels it. The worker uploads the database
 * file to the folder id kept under "klasor" and records "son_ok" or "son_hata". The Settings
 * button flips "bagli". Each test starts a fresh StubServer whose address reaches the app through
 * the "tamir.hosts" system property. runWorker and enqueued are the two sync points: the first
 * joins the worker thread, and the second drains WorkManager's serial executor before reading its
 * unique-work map.
 */
package com.bradetor.tamirkolay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.bradetor.tamirkolay.ScreenTestSupport.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.work.WorkerParameters;

import app.ui.LocalizedStrings;
import data.AppDatabase;
import server.StubServer;
import androidx.work.Data;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Google Drive yedeği: uygulama açılışında planlama, arka plan işi ve Ayarlar'daki bağlan düğmesi.
// The Drive backup: scheduling at app start, the background worker and the Settings connect button.
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {
    /**
     * The Robolectric application; onCreate is called on it again to re-run the start-up
     * scheduling.
     */
    private App app;
    /**
     * The same "drive" preferences the app and the worker read and write, so assertions see their
     * results directly.
     */
    private SharedPreferences drive;

    @Before
    public void setUp() throws Exception {
        // The property must be set before onCreate or the worker runs, because it is the only way
        // the app learns the server address.
        System.setProperty("tamir.hosts", StubServer.start(0));
        // Server state is static, so uploads, files and the refusal flag from an earlier test are
        // cleared here.
        StubServer.reset();
        resetDatabase();
        app = (App) RuntimeEnvironment.getApplication();
        drive = app.getSharedPreferences("drive", Context.MODE_PRIVATE);
        // English mode makes the recorded error text and the button labels match the English
        // strings asserted below.
        LocalizedStrings.englishMode = true;
    }

    @After
    public void tearDown() {
        // The work is unique by name and outlives the test, so a periodic request left here would
        // make a later enqueued() return non-null.
        WorkManagerImpl.getInstance(app).cancelUniqueWork("drive_yedek");
        StubServer.stop();
        System.clearProperty("tamir.hosts");
    }

    @Test
    public void appStartSchedulesTheBackupWhenConnectedAndCancelsItOtherwise() throws Exception {
        WorkManagerImpl wm = WorkManagerImpl.getInstance(app);
        // wifi=false is expected to map to the CONNECTED network type (2); the second half flips
        // it to UNMETERED (3).
        drive.edit().putBoolean("bagli", true).putBoolean("wifi", false).commit();
        app.onCreate();
        WorkRequest request = enqueued(wm);
        assertNotNull(request);
        assertEquals(DriveBackupWorker.class.getName(), request.workSpec.workerClassName);
        // One run a day, expressed as 24 h = 86,400,000 ms in the WorkSpec.
        assertEquals(TimeUnit.HOURS.toMillis(24), request.workSpec.intervalDuration);
        assertEquals(2, request.workSpec.constraints.requiredNetworkType); // CONNECTED
        // The schedule's first run backs up to the Drive stand-in.
        waitFor(() -> drive.getLong("son_ok", 0L) > 0L || drive.getString("son_hata", "").length() > 0, 20_000);
        assertEquals("", drive.getString("son_hata", ""));
        assertEquals(1, StubServer.driveFileNames(drive.getString("klasor", "")).size());

        // Re-running onCreate under the same unique name replaces the request, so only the
        // constraint changes.
        drive.edit().putBoolean("wifi", true).commit();
        app.onCreate();
        assertEquals(3, enqueued(wm).workSpec.constraints.requiredNetworkType); // UNMETERED

        // With bagli=false the start-up path cancels the unique work, which enqueued() reports as
        // null.
        drive.edit().putBoolean("bagli", false).commit();
        app.onCreate();
        assertNull(enqueued(wm));
    }

    @Test
    public void theWorkerUploadsTheDatabaseAndKeepsOnlyTheNewestBackup() throws Exception {
        AppDatabase db = AppDatabase.Companion.getDatabaseHelper(app);
        // A real row makes the database file exist and hold data, so the byte comparison below
        // checks actual content.
        AppDatabase.addSupplier(db, "Yılmaz Oto Parça", "05551234567");
        drive.edit().putBoolean("bagli", true).commit();
        // The name has minute resolution. Bracketing the run lets it match either side of a minute
        // boundary, e.g. 12:59:59.9 gives _1259 and 13:00:00.1 gives _1300.
        long before = System.currentTimeMillis();
        runWorker();
        long after = System.currentTimeMillis();

        String folder = drive.getString("klasor", "");
        List<String> names = StubServer.driveFileNames(folder);
        assertEquals(1, names.size());
        String name = names.get(0);
        assertTrue(name, name.equals(backupName(before)) || name.equals(backupName(after)));
        // The upload must be the exact bytes of tamir.db, not an export or a copy with other
        // content.
        byte[] dbBytes = Files.readAllBytes(app.getDatabasePath("tamir.db").toPath());
        assertArrayEquals(dbBytes, StubServer.driveFileContent(folder, name));
        assertTrue(drive.getLong("son_ok", 0L) >= before);
        assertEquals("", drive.getString("son_hata", null));

        // A second run with older backups and another file present: only the newest backup stays.
        StubServer.putDriveFile(folder, "ServisKolay_yedek_20240101_0900.db", new byte[]{1});
        StubServer.putDriveFile(folder, "ServisKolay_yedek_20250315_1830.db", new byte[]{2});
        // A file without the backup prefix must survive pruning.
        StubServer.putDriveFile(folder, "notlar.txt", new byte[]{3});
        runWorker();
        // The second run reuses the stored folder id instead of creating a new folder.
        assertEquals(folder, drive.getString("klasor", ""));
        List<String> left = StubServer.driveFileNames(folder);
        assertEquals(2, left.size());
        // Index 1 being notlar.txt agrees with String ordering, where uppercase 'S' (0x53) sorts
        // before lowercase 'n' (0x6E).
        assertEquals("notlar.txt", left.get(1));
        // The survivor is either the first run's file or a newer one if the second run crossed a
        // minute, hence >= rather than equals.
        assertTrue(left.get(0), left.get(0).compareTo(name) >= 0 && left.get(0).startsWith("ServisKolay_yedek_"));
    }

    @Test
    public void aRefusedUploadIsRecordedAsTheError() throws Exception {
        drive.edit().putBoolean("bagli", true).commit();
        // Drive upload calls now fail, so the worker must take its error path.
        StubServer.setDriveRefusesUploads(true);
        runWorker();
        assertEquals("The backup could not be uploaded to Drive", drive.getString("son_hata", null));
        // No success time is ever written when the upload is refused.
        assertFalse(drive.contains("son_ok"));
    }

    @Test
    public void theWorkerDoesNothingWhenDriveIsNotConnected() throws Exception {
        // bagli was never set, so its default decides that the worker returns without work.
        runWorker();
        // No token reached the server, so the worker made no Drive call at all.
        assertNull(StubServer.lastDriveToken());
        assertFalse(drive.contains("son_ok"));
        assertFalse(drive.contains("son_hata"));
        // The folder is not created either, so nothing is written before the connection check.
        assertFalse(drive.contains("klasor"));
    }

    @Test
    public void theSettingsButtonConnectsAndDisconnectsAndSchedulesAtOnce() throws Exception {
        WorkManagerImpl wm = WorkManagerImpl.getInstance(app);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View root = settings.getWindow().getDecorView();
        assertNotNull(find(root, "No Drive backup yet"));
        // A fresh install has nothing scheduled until the user connects.
        assertNull(enqueued(wm));
        find(root, "Connect to Google Drive").performClick();
        // Connecting completes asynchronously off the main thread, so the preference is polled
        // before scheduling is checked.
        waitFor(() -> drive.getBoolean("bagli", false), 20_000);
        // idle() runs what the connect flow posted to the main looper, including the UI refresh
        // and the enqueue.
        idle();
        assertEquals(DriveBackupWorker.class.getName(), enqueued(wm).workSpec.workerClassName);
        // The decor view is fetched again because the button's label changed after connecting.
        find(settings.getWindow().getDecorView(), "Disconnect Google Drive").performClick();
        idle();
        assertFalse(drive.getBoolean("bagli", true));
        // Disconnecting cancels the unique work at once, not at the next app start.
        assertNull(enqueued(wm));
        assertNotNull(find(settings.getWindow().getDecorView(), "Connect to Google Drive"));
    }

    /** Runs the worker off the main thread, as WorkManager does, and waits for it. */
    private void runWorker() throws InterruptedException {
        // doWork is called directly, so WorkManager constraints play no part. Its Result is
        // ignored and the outcome is read from the preferences.
        Thread t = new Thread(() -> new DriveBackupWorker(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY)).doWork());
        t.start();
        t.join(20_000);
        // A bounded join turns a hung upload into a failing assertion instead of a stuck test run.
        assertFalse("worker still running", t.isAlive());
    }

    /** The request under "drive_yedek" once the app's serial executor has run what onCreate queued. */
    private static WorkRequest enqueued(WorkManagerImpl wm) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // The task executor is serial, so once this latch task runs, every task queued before it
        // (the enqueue or cancel from onCreate) has finished.
        wm.taskExecutor.submit(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        // The map is written on the executor thread, so it is read under its own lock.
        synchronized (wm.uniqueWork) {
            return wm.uniqueWork.get("drive_yedek");
        }
    }

    private static String backupName(long time) {
        // Locale.US pins ASCII digits, and the default time zone is used as in the worker, giving
        // e.g. ServisKolay_yedek_ + 8-digit day + _ + 4-digit hour-minute + .db.
        return "ServisKolay_yedek_" + new SimpleDateFormat("yyyyMMdd_HHmm", Locale.US).format(new Date(time)) + ".db";
    }
}
