/*
 * Receives the running byte count that FileDownloader.download reports.
 */
package com.ralvafen.net.download;

/**
 * Told the number of bytes written so far while FileDownloader.download runs, on its thread.
 */
public interface ProgressListener {

    void onProgress(int downloaded);
}
