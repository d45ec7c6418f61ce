/*
 * Unlike IDownloadListener, the end event also carries an error code, and onDownloadState passes
 * on other codes the service sends.
 */
package com.ralvafen.update.download;

/**
 * Download events as DownloadServiceConnector receives them from DownloadingService: start, total
 * size, bytes so far, the end (with the md5 the file is named by) and other state codes.
 */
public interface DownloadCallback {

    void onDownloadStart();

    void onDownloadSize(int totalSize);

    void onDownloadUpdate(int progress);

    void onDownloadEnd(int flag, int errorCode, String filename);

    void onDownloadState(int msgCode);
}
