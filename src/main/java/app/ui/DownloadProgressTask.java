/*
 * Runnable that shows download progress. It reads the byte count from a shared LongRef when it
 * runs, so each post reflects the latest value stored by whoever holds the same ref.
 */
package app.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

public final class DownloadProgressTask implements Runnable {
   public final ProgressBar progressBar;
   public final Ref.LongRef progressState;
   public final long totalBytes;
   public final TextView statusText;

   public DownloadProgressTask(ProgressBar progressBar, Ref.LongRef progressState, long totalBytes, TextView statusText) {
      this.progressBar = progressBar;
      this.progressState = progressState;
      this.totalBytes = totalBytes;
      this.statusText = statusText;
   }

   @Override
   public final void run() {
      // Percentage by integer division, e.g. 512 of 2048 bytes gives 25. The label reads the value
      // back from the bar, which clamps it to the bar's range.
      int progress = (int)(this.progressState.element * 100L / this.totalBytes);
      this.progressBar.setProgress(progress);
      progress = this.progressBar.getProgress();
      this.statusText.setText(LocalizedStrings.localize("İndiriliyor... %" + progress, "Downloading... " + this.progressBar.getProgress() + '%'));
   }
}
