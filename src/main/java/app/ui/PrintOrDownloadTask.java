/*
 * A Function0 that does blocking I/O and reports back through the main thread. kind selects the
 * job. Kind 0 streams bytes to a Bluetooth printer and posts the outcome through a Handler. Any
 * other kind downloads an update APK into the cache, checks its SHA-256 and hands the result to
 * the UI with runOnUiThread. The five untyped slots mean different things per kind. Outcomes
 * travel in ObjectRef holders: the error holder stays null on success.
 */
package app.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.tasks.ResultTask;
import app.tasks.TaskRunner;

import calls.HttpCall;

import kotlin.io.CloseableKt;
import common.RequestBuilder;

import kotlin.Unit;

import http.HttpBody;
import http.HttpResponse;
import http.UpdateCache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import net.HttpRequest;

import kotlin.jvm.internal.Ref;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public final class PrintOrDownloadTask implements Function0 {
    public final int kind;
    public final Object source;
    public final Object param1;
    public final Object payload;
    public final Object output;
    public final Object callback;

    /**
     * kind is the last argument. For kind 0 the slots are adapter, address, bytes, handler and
     * callback. Otherwise they are activity, update info, progress bar, text view and dialog.
     */
    public PrintOrDownloadTask(Object source, Object param1, Object payload, Object output, Object callback, int kind) {
        this.kind = kind;
        this.source = source;
        this.param1 = param1;
        this.payload = payload;
        this.output = output;
        this.callback = callback;
    }

    // Kind 0 sends data to a Bluetooth printer; any other kind downloads an update APK.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) this.source;
                String address = (String) this.param1;
                byte[] data = (byte[]) this.payload;
                Handler handler = (Handler) this.output;
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.callback;
                // Stays null when every write succeeds. TaskRunner hands the holder to the
                // callback.
                Ref.ObjectRef errorHolder = new Ref.ObjectRef();
                BluetoothSocket bluetoothSocket = null;
                try {
                    // Discovery is cancelled first because an ongoing Bluetooth discovery slows
                    // down RFCOMM connections.
                    bluetoothAdapter.cancelDiscovery();
                    bluetoothSocket = bluetoothAdapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(BluetoothHelper.SPP_UUID);
                    bluetoothSocket.connect();
                    OutputStream outputStream = bluetoothSocket.getOutputStream();
                    // Writes in 512-byte chunks with a short pause after each one.
                    int offset = 0;
                    while (offset < data.length) {
                        // A 1300-byte payload is sent as 512, 512 and 276 bytes, with a 25 ms
                        // sleep after each chunk.
                        int min = Math.min(512, data.length - offset);
                        outputStream.write(data, offset, min);
                        outputStream.flush();
                        offset += min;
                        Thread.sleep(25L);
                    }
                    // Keeps the connection open another 400 ms before the finally block closes it.
                    Thread.sleep(400L);
                } catch (SecurityException ignored) {
                    errorHolder.element = LocalizedStrings.localize("Bluetooth izni yok", "No Bluetooth permission");
                } catch (Exception ignored) {
                    errorHolder.element = LocalizedStrings.localize("Yazıcıya bağlanılamadı. Yazıcı açık ve telefona eşleştirilmiş mi?", "Could not connect to the printer. Is it on and paired with this phone?");
                } finally {
                    // The socket is closed on every path, and close errors are ignored so they
                    // cannot replace the recorded message.
                    if (bluetoothSocket != null) {
                        try {
                            bluetoothSocket.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Posted exactly once, whether the print succeeded or failed.
                handler.post(new TaskRunner(callback, 13, errorHolder));
                break;
            }
            default: {
                Activity activity = (Activity) this.source;
                DeviceInfo updateInfo = (DeviceInfo) this.param1;
                ProgressBar progressBar = (ProgressBar) this.payload;
                TextView textView = (TextView) this.output;
                AlertDialog alertDialog2 = (AlertDialog) this.callback;
                Ref.ObjectRef resultHolder = new Ref.ObjectRef();
                Ref.ObjectRef errorHolder = new Ref.ObjectRef();
                try {
                    File cacheDir = activity.getCacheDir();
                    File directory = new File(cacheDir, "guncelleme");
                    // Removes earlier files in the "guncelleme" folder so only the new download
                    // remains. listFiles returns null if the directory could not be read.
                    directory.mkdirs();
                    File[] oldFiles = directory.listFiles();
                    if (oldFiles != null) {
                        for (File oldFile : oldFiles) {
                            oldFile.delete();
                        }
                    }
                    String versionName = updateInfo.name;
                    String expectedHash = updateInfo.sha256;
                    File apkFile = new File(directory, "TamirKolay_" + versionName + ".apk");
                    UpdateCache updateCache = UpdateChecker.client;
                    RequestBuilder requestBuilder = new RequestBuilder();
                    requestBuilder.url(updateInfo.url);
                    HttpRequest request = requestBuilder.build();
                    // execute is synchronous and blocks the current thread until the response
                    // headers arrive.
                    HttpResponse response = new HttpCall(updateCache, request).execute();
                    try {
                        int code = response.code;
                        // A non-success status becomes an exception carrying the code. The outer
                        // catch turns its message into the error text.
                        if (!response.isSuccessful()) {
                            throw new RuntimeException(LocalizedStrings.localize("Sunucu yanıtı: " + code, "Server response: " + code));
                        }
                        HttpBody body = response.body;
                        if (body == null) {
                            throw new RuntimeException("Yanıt gövdesi boş");
                        }
                        // contentLength can be -1 when the size is unknown. Progress updates are
                        // then skipped.
                        long total = body.contentLength();
                        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                        InputStream input = body.source().inputStream();
                        try {
                            FileOutputStream fileOutput = new FileOutputStream(apkFile);
                            try {
                                // Every chunk is written and hashed with the same read count, so
                                // the digest covers exactly the bytes on disk.
                                byte[] buffer = new byte[65536];
                                Ref.LongRef downloaded = new Ref.LongRef();
                                while (true) {
                                    int read = input.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }
                                    fileOutput.write(buffer, 0, read);
                                    messageDigest.update(buffer, 0, read);
                                    downloaded.element += (long) read;
                                    if (total > 0L) {
                                        // One UI post per chunk. A 10 MiB body read in full 64 KiB
                                        // chunks gives 160 posts.
                                        activity.runOnUiThread(new DownloadProgressTask(progressBar, downloaded, total, textView));
                                    }
                                }
                            } catch (Throwable th) {
                                // closeFinally closes the stream while keeping the original
                                // throwable. The output file is closed before the input, and the
                                // response last.
                                CloseableKt.closeFinally(fileOutput, th);
                                throw th;
                            }
                            fileOutput.close();
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(input, th);
                            throw th;
                        }
                        input.close();
                        byte[] digest = messageDigest.digest();
                        StringBuilder sb = new StringBuilder();
                        // Each byte becomes two lowercase hex digits, negative bytes included. A
                        // 32-byte digest gives 64 characters, so the expected hash must be
                        // lowercase hex to match.
                        for (byte value : digest) {
                            sb.append(String.format("%02x", value));
                        }
                        String actualHash = sb.toString();
                        // The file is only verified when a checksum was supplied.
                        if (expectedHash.length() > 0 && !Intrinsics.areEqual(actualHash, expectedHash)) {
                            // The mismatching file is deleted before throwing, so no unverified
                            // APK is left in the cache.
                            apkFile.delete();
                            throw new RuntimeException(LocalizedStrings.localize("Dosya doğrulanamadı (SHA-256 uyuşmuyor)", "File could not be verified (SHA-256 mismatch)"));
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(response, th);
                        throw th;
                    }
                    response.close();
                    // Set only after every step has passed. On any exception this holder stays
                    // null and the error holder is filled instead.
                    resultHolder.element = apkFile;
                } catch (Exception e) {
                    String message = e.getMessage();
                    // Exceptions without a message fall back to a generic localized download
                    // error.
                    errorHolder.element = message == null ? LocalizedStrings.localize("İndirme hatası", "Download error") : message;
                }
                activity.runOnUiThread(new ResultTask(alertDialog2, resultHolder, activity, errorHolder, 2));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
