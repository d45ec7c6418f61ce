/*
 * Callbacks the update download reports to; UpdateDownloadListener implements them to drive the
 * force-mode dialog.
 */
package com.ralvafen.update.common;

/**
 * Follows an update download: start, total size, bytes so far, and the end with the file's md5
 * (flag -1 and a null name when it failed).
 */
public interface IDownloadListener {

    void OnDownloadStart();

    void OnDownloadSize(int size);

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int flag, String filename);
}
