/*
 * Turns download events into dialog changes: start resets the bar and text to zero, the size event
 * sets the bar's maximum and the percent divisor, and updates move both.
 */
package com.ralvafen.update;

import com.ralvafen.update.common.IDownloadListener;

/**
 * Shows a force-mode download in the dialog: the progress bar and percent while it runs, the
 * error view when it fails.
 */
class UpdateDownloadListener implements IDownloadListener {

    final EbaoUpdateDialogActivity activity;

    /**
     * Set only by OnDownloadSize and stays 0 until then, which keeps OnDownloadUpdate from
     * dividing by zero.
     */
    private int total;

    UpdateDownloadListener(EbaoUpdateDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnDownloadStart() {
        activity.showDownloading();
        activity.progressBar.setProgress(0);
        activity.progressText.setText("0%");
    }

    @Override
    public void OnDownloadSize(int size) {
        total = size;
        if (size > 0) {
            activity.progressBar.setMax(size);
        }
    }

    @Override
    public void OnDownloadUpdate(int progress) {
        activity.progressBar.setProgress(progress);
        if (total > 0) {
            // The long math keeps progress*100 from overflowing int; for example, 3,500,000 of
            // 7,000,000 bytes gives 50%.
            activity.progressText.setText((int) (progress * 100L / total) + "%");
        }
    }

    @Override
    public void OnDownloadEnd(int flag, String filename) {
        if (filename == null) {
            activity.showError();
        } else {
            // Fills the bar whatever the last reported progress was.
            activity.progressBar.setProgress(activity.progressBar.getMax());
            activity.progressText.setText("下载完成");
        }
    }
}
