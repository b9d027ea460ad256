package app.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.tasks.ResultTask;
import app.tasks.TaskRunner;

import calls.HttpCall;

import common.CursorCloser;
import common.RequestBuilder;

import core.UnitResult;

import dialogs.AlertDialog2;

import functions.Action;
import functions.Callback;

import http.HttpBody;
import http.HttpResponse;
import http.UpdateCache;

import lang.Checks;
import lang.LongHolder;

import net.HttpRequest;

import support.MutableHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public final class PrintOrDownloadTask implements Action {
    public final int kind;
    public final Object source;
    public final Object param1;
    public final Object payload;
    public final Object output;
    public final Object callback;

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
    public final Object call() {
        switch (this.kind) {
            case 0: {
                BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) this.source;
                String address = (String) this.param1;
                byte[] data = (byte[]) this.payload;
                Handler handler = (Handler) this.output;
                Callback callback = (Callback) this.callback;
                MutableHolder errorHolder = new MutableHolder();
                BluetoothSocket bluetoothSocket = null;
                try {
                    bluetoothAdapter.cancelDiscovery();
                    bluetoothSocket = bluetoothAdapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(BluetoothPrinter.SPP_UUID);
                    bluetoothSocket.connect();
                    OutputStream outputStream = bluetoothSocket.getOutputStream();
                    // Writes in 512-byte chunks with a short pause after each one.
                    int offset = 0;
                    while (offset < data.length) {
                        int min = Math.min(512, data.length - offset);
                        outputStream.write(data, offset, min);
                        outputStream.flush();
                        offset += min;
                        Thread.sleep(25L);
                    }
                    Thread.sleep(400L);
                } catch (SecurityException ignored) {
                    errorHolder.value = LocalizedStrings.localize("Bluetooth izni yok", "No Bluetooth permission");
                } catch (Exception ignored) {
                    errorHolder.value = LocalizedStrings.localize("Yazıcıya bağlanılamadı. Yazıcı açık ve telefona eşleştirilmiş mi?", "Could not connect to the printer. Is it on and paired with this phone?");
                } finally {
                    if (bluetoothSocket != null) {
                        try {
                            bluetoothSocket.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                handler.post(new TaskRunner(callback, 13, errorHolder));
                break;
            }
            default: {
                Activity activity = (Activity) this.source;
                UpdateInfo updateInfo = (UpdateInfo) this.param1;
                ProgressBar progressBar = (ProgressBar) this.payload;
                TextView textView = (TextView) this.output;
                AlertDialog2 alertDialog2 = (AlertDialog2) this.callback;
                MutableHolder resultHolder = new MutableHolder();
                MutableHolder errorHolder = new MutableHolder();
                try {
                    File cacheDir = activity.getCacheDir();
                    File directory = new File(cacheDir, "guncelleme");
                    directory.mkdirs();
                    File[] oldFiles = directory.listFiles();
                    if (oldFiles != null) {
                        for (File oldFile : oldFiles) {
                            oldFile.delete();
                        }
                    }
                    String versionName = updateInfo.versionName;
                    String expectedHash = updateInfo.sha256;
                    File apkFile = new File(directory, "TamirKolay_" + versionName + ".apk");
                    UpdateCache updateCache = AppSettingsHelper.httpClient;
                    RequestBuilder requestBuilder = new RequestBuilder();
                    requestBuilder.url(updateInfo.downloadUrl);
                    HttpRequest request = requestBuilder.build();
                    HttpResponse response = new HttpCall(updateCache, request).execute();
                    try {
                        int code = response.code;
                        if (!response.isSuccessful()) {
                            throw new RuntimeException(LocalizedStrings.localize("Sunucu yanıtı: " + code, "Server response: " + code));
                        }
                        HttpBody body = response.body;
                        if (body == null) {
                            throw new RuntimeException("Yanıt gövdesi boş");
                        }
                        long total = body.contentLength();
                        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                        InputStream input = body.source().inputStream();
                        try {
                            FileOutputStream fileOutput = new FileOutputStream(apkFile);
                            try {
                                byte[] buffer = new byte[65536];
                                LongHolder downloaded = new LongHolder();
                                while (true) {
                                    int read = input.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }
                                    fileOutput.write(buffer, 0, read);
                                    messageDigest.update(buffer, 0, read);
                                    downloaded.value += (long) read;
                                    if (total > 0L) {
                                        activity.runOnUiThread(new DownloadProgressTask(progressBar, downloaded, total, textView));
                                    }
                                }
                            } catch (Throwable th) {
                                CursorCloser.closeFinally(fileOutput, th);
                                throw th;
                            }
                            fileOutput.close();
                        } catch (Throwable th) {
                            CursorCloser.closeFinally(input, th);
                            throw th;
                        }
                        input.close();
                        byte[] digest = messageDigest.digest();
                        StringBuilder sb = new StringBuilder();
                        for (byte value : digest) {
                            sb.append(String.format("%02x", value));
                        }
                        String actualHash = sb.toString();
                        // The file is only verified when a checksum was supplied.
                        if (expectedHash.length() > 0 && !Checks.areEqual(actualHash, expectedHash)) {
                            apkFile.delete();
                            throw new RuntimeException(LocalizedStrings.localize("Dosya doğrulanamadı (SHA-256 uyuşmuyor)", "File could not be verified (SHA-256 mismatch)"));
                        }
                    } catch (Throwable th) {
                        CursorCloser.closeFinally(response, th);
                        throw th;
                    }
                    response.close();
                    resultHolder.value = apkFile;
                } catch (Exception e) {
                    String message = e.getMessage();
                    errorHolder.value = message == null ? LocalizedStrings.localize("İndirme hatası", "Download error") : message;
                }
                activity.runOnUiThread(new ResultTask(alertDialog2, resultHolder, activity, errorHolder, 2));
                break;
            }
        }
        return UnitResult.INSTANCE;
    }
}
