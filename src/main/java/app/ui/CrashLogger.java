/*
 * Records every uncaught exception to a log file, then passes it on to whichever handler was in
 * place before this one. Each entry is appended to cokme.log and holds a timestamp, the thread
 * name, the app's version name and the full stack trace, followed by a "----" separator. All of
 * the logging sits inside a catch-everything block, so a failure while writing cannot stop the
 * earlier handler from being called.
 */
package app.ui;

import android.content.Context;

import com.bradetor.tamirkolay.App;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashLogger implements Thread.UncaughtExceptionHandler {
    public final App app;
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashLogger(App app, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.app = app;
        this.previousHandler = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        try {
            StringWriter stringWriter = new StringWriter();
            // The trace is written into an in-memory buffer first, so the whole entry is built as
            // one string before the file is opened.
            th.printStackTrace(new PrintWriter(stringWriter));
            // Locale.US keeps the timestamp format the same whatever the device locale is.
            String strFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            Context context = this.app;
            // getExternalFilesDir returns null when shared storage is not available, and in that
            // case the log goes to the internal files directory instead.
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir == null) {
                externalFilesDir = context.getFilesDir();
            }
            File file = new File(externalFilesDir, "cokme.log");
            String str = "[" + strFormat + "] thread=" + thread.getName() + " sürüm=" + UpdateChecker.getVersionName(context) + "\n" + stringWriter + "\n----\n";
            Charset charset = Charsets.UTF_8;
            Intrinsics.checkNotNullParameter(str, "text");
            Intrinsics.checkNotNullParameter(charset, "charset");
            // The second argument, true, opens the file for appending, so entries from separate
            // crashes pile up in one file.
            FileOutputStream fileOutputStream = new FileOutputStream(file, true);
            try {
                FilesKt.writeTextImpl(fileOutputStream, str, charset);
            } catch (Throwable writeError) {
                // On a write error the stream is closed with that error attached, and the error is
                // then rethrown into the outer catch, which discards it.
                CloseableKt.closeFinally(fileOutputStream, writeError);
                throw writeError;
            }
            fileOutputStream.close();
        } catch (Throwable unused) {
        }
        // This runs whether the logging succeeded or failed. With no earlier handler, nothing more
        // happens here.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.previousHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}
