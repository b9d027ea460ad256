/*
 * Sends a raw byte payload to the Bluetooth printer whose address is stored under "yazici_adres"
 * in the "ayarlar" preferences. sendToPrinter checks three things in order: that an address is
 * stored, that the connect permission is held, and that an adapter exists and is enabled. The
 * first failed check reports a localized message through onResult on the calling thread and stops.
 * Only when all pass does a new thread run PrintOrDownloadTask with the adapter, the address, the
 * data, a main-looper Handler and the same callback.
 */
package app.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public abstract class BluetoothHelper {
    public static final UUID SPP_UUID;

    static {
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        Intrinsics.checkNotNullExpressionValue(uuid, "fromString(...)");
        SPP_UUID = uuid;
    }

    public static boolean hasBluetoothConnectPermission(Context ctx) {
        // BLUETOOTH_CONNECT is a runtime permission only from API 31, so older devices count as
        // granted.
        if (Build.VERSION.SDK_INT < 31) {
            return true;
        }
        return ctx.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == 0;
    }

    public static void sendToPrinter(Context context, byte[] data, Function1 onResult) {
        Context ctx = context.getApplicationContext();
        Intrinsics.checkNotNull(ctx);
        String string = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("yazici_adres", "");
        if (string == null) {
            string = "";
        }
        // Bound to the main looper, so anything posted through it runs on the UI thread no matter
        // which thread posts.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (string.length() == 0) {
            onResult.invoke(LocalizedStrings.localize("Önce Ayarlar > Yazıcı'dan bir yazıcı seçin", "Choose a printer in Settings > Printer first"));
            return;
        }
        if (!hasBluetoothConnectPermission(ctx)) {
            onResult.invoke(LocalizedStrings.localize("Bluetooth izni verilmedi", "Bluetooth permission not granted"));
            return;
        }
        Object systemService = ctx.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothManager bluetoothManager = systemService instanceof BluetoothManager ? (BluetoothManager) systemService : null;
        BluetoothAdapter adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        if (adapter == null || !adapter.isEnabled()) {
            onResult.invoke(LocalizedStrings.localize("Bluetooth kapalı", "Bluetooth is off"));
        } else {
            // Arguments are: start now, not a daemon, default class loader, default name, and
            // priority -1, which leaves the thread priority unchanged.
            ThreadsKt.thread(true, false, null, null, -1, new PrintOrDownloadTask(adapter, string, data, mainHandler, onResult, 0));
        }
    }
}
