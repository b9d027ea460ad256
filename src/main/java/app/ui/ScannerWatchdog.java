// Runnables with (kind, target).
// Kind 17 is the scanner's watchdog, posted on CameraScanner.handler once the camera is bound and removed by
// release(): when nothing has been read for NO_READ_HINT_MS it shows a hint on the scan screen, then checks again.
package app.ui;

import android.os.SystemClock;

import com.bradetor.tamirkolay.ScanActivity;

public final class ScannerWatchdog implements Runnable {
    public static final long CHECK_INTERVAL_MS = 1000L;
    public static final long NO_READ_HINT_MS = 10000L;

    public final int kind;
    public final Object target;

    public ScannerWatchdog(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 17: {
                CameraScanner scanner = (CameraScanner) this.target;
                ScanActivity activity = scanner.activity;
                if (!scanner.started || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                long now = SystemClock.elapsedRealtime();
                // startedAt moves with every batch of codes read (ActionHandler kind 0), so this is idle time.
                if (!scanner.busy && now - scanner.startedAt >= NO_READ_HINT_MS) {
                    scanner.attempts++;
                    scanner.startedAt = now;
                    if (activity.statusLabel != null) {
                        activity.statusLabel.setText(LocalizedStrings.localize(
                                "Kod okunamadı. Feneri açmayı, mesafeyi değiştirmeyi veya kodu elle girmeyi deneyin.",
                                "No code read yet. Try the torch, another distance, or type the code."));
                    }
                }
                scanner.handler.postDelayed(this, CHECK_INTERVAL_MS);
                return;
            }
            default:
                throw new IllegalStateException("ScannerWatchdog kind " + this.kind);
        }
    }
}
