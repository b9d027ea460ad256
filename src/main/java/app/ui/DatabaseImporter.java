/*
 * Replaces the app's SQLite database file with the contents of a document the user picked. An
 * instance in mode 0 only starts a worker thread, which runs a new instance in mode 1. Mode 1
 * closes the open database through the state holder and clears the cached AppDatabase instance. It
 * then copies the source into a side file and checks that the copy opens as a database before
 * renaming it over tamir.db. The result goes back to the activity on the UI thread: a success
 * task, or an error toast that carries the exception.
 */
package app.ui;

import data.AppDatabase;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.bradetor.tamirkolay.SettingsActivity;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DatabaseImporter implements Function0 {
    /**
     * Any value other than 0 runs the import itself, so only 0 needs to be told apart.
     */
    public final int mode;
    public final SettingsActivity activity;
    public final Uri sourceUri;

    public DatabaseImporter(SettingsActivity settingsActivity, Uri uri, int mode) {
        this.mode = mode;
        this.activity = settingsActivity;
        this.sourceUri = uri;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Mode 0 starts the copy (mode 1) on a worker thread
                ThreadsKt.thread(true, false, null, null, -1, new DatabaseImporter(this.activity, this.sourceUri, 1));
                // Returns at once, so the caller (most likely UI code) is not blocked while the
                // copy runs.
                return Unit.INSTANCE;
            default:
                SettingsActivity settingsActivity = this.activity;
                Uri uri = this.sourceUri;
                try {
                    // The open database is closed and the singleton is cleared before the file is
                    // touched. The next access then opens the new file rather than reusing a
                    // handle to the old one.
                    settingsActivity.getStateHolder().close();
                    synchronized (AppDatabase.Companion) {
                        AppDatabase.instance = null;
                    }
                    InputStream inputStream = settingsActivity.getContentResolver().openInputStream(uri);
                    // openInputStream can return null. That case is turned into an IOException so
                    // it reaches the same error toast as other failures.
                    if (inputStream == null) {
                        throw new IOException(LocalizedStrings.localize("Dosya açılamadı", "Could not open file"));
                    }
                    try {
                        File databasePath = settingsActivity.getStateHolder().context.getDatabasePath("tamir.db");
                        Intrinsics.checkNotNullExpressionValue(databasePath, "getDatabasePath(...)");
                        // The copy goes to a file beside tamir.db, which takes its place only once
                        // the whole source is read and opens as a database, so a failed import
                        // leaves tamir.db as it was (the database stays closed until next use).
                        File copyPath = new File(databasePath.getPath() + ".yeni");
                        FileOutputStream fileOutputStream = new FileOutputStream(copyPath);
                        try {
                            // The copy is streamed through an 8192-byte buffer, so a large file is
                            // never held in memory all at once.
                            ByteStreamsKt.copyTo(inputStream, fileOutputStream, 8192);
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(fileOutputStream, th);
                            throw th;
                        }
                        fileOutputStream.close();
                        // A file that is not an SQLite database fails here or at getVersion with
                        // an SQLiteException. That is an Exception, so it ends in the error toast.
                        // tamir.db is not changed at that point.
                        SQLiteDatabase copy = SQLiteDatabase.openDatabase(copyPath.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                        try {
                            copy.getVersion();
                        } finally {
                            copy.close();
                        }
                        // renameTo reports failure by returning false rather than by throwing, so
                        // the failure is raised by hand with the copy's path as the message.
                        if (!copyPath.renameTo(databasePath)) {
                            throw new IOException(copyPath.getPath());
                        }
                    } catch (Throwable th) {
                        // Any failure after the stream was opened closes it with the error
                        // attached and then rethrows, so the outer catch still sees the original
                        // error.
                        CloseableKt.closeFinally(inputStream, th);
                        throw th;
                    }
                    inputStream.close();
                    settingsActivity.runOnUiThread(new UiThreadTask(16, settingsActivity));
                } catch (Exception e) {
                    settingsActivity.runOnUiThread(new ErrorToastTask(settingsActivity, e, 0));
                }
                return Unit.INSTANCE;
        }
    }
}
