package app.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import lang.ProgressState;
import util.AppUtils;

public final class DownloadProgressTask implements Runnable {
   public final ProgressBar progressBar;
   public final ProgressState progressState;
   public final long totalBytes;
   public final TextView statusText;

   public DownloadProgressTask(ProgressBar progressBar, ProgressState progressState, long totalBytes, TextView statusText) {
      this.progressBar = progressBar;
      this.progressState = progressState;
      this.totalBytes = totalBytes;
      this.statusText = statusText;
   }

   @Override
   public final void run() {
      // Whole percent, truncated: 512 of 2048 bytes gives 25. totalBytes must not be zero, or the
      // long division throws.
      int progress = (int)(this.progressState.downloadedBytes * 100L / this.totalBytes);
      this.progressBar.setProgress(progress);
      // Reads the value back so the label shows what the bar kept after clamping to its range.
      progress = this.progressBar.getProgress();
      this.statusText.setText(InspectionReportKt.localize(AppUtils.formatProgress(progress, "İndiriliyor... %"), "Downloading... " + this.progressBar.getProgress() + '%'));
   }
}
