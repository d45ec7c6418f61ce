/*
 * Relays download events from a DownloadServiceConnector to an optional IDownloadListener and
 * keeps a downloading flag that UpdateManager reads to send a new check to DownloadInProgressTask
 * instead. configure must run before startDownload, and each startDownload builds a fresh
 * connector from the configured values.
 */
package com.ralvafen.update.download;

import android.content.Context;

import com.ralvafen.update.common.IDownloadListener;

public class DownloadController implements DownloadCallback {

    private Context context;
    private String url;
    private String md5;
    private int versionCode;
    private String channel;
    private IDownloadListener listener;
    private DownloadServiceConnector downloader;
    private boolean downloading = false;

    public void configure(Context context, String url, String md5, int versionCode, String channel, IDownloadListener listener) {
        this.context = context.getApplicationContext(); //确保context生命周期
        this.url = url;
        this.md5 = md5;
        this.versionCode = versionCode;
        this.channel = channel;
        this.listener = listener;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void startDownload() {
        downloader = new DownloadServiceConnector(context, url, md5, versionCode,  channel, this);
        downloader.bindAndStartService();
    }

    @Override
    public void onDownloadStart() {
        downloading = true;
        if (listener != null) {
            listener.OnDownloadStart();
        }
    }

    @Override
    public void onDownloadSize(int mTotalSize) {
        if (listener != null) {
            listener.OnDownloadSize(mTotalSize);
        }
    }

    @Override
    public void onDownloadUpdate(int mProgress) {
        if (listener != null) {
            listener.OnDownloadUpdate(mProgress);
        }
    }

    /**
     * Clears the flag and reports the end to the listener without the error code, then asks
     * UpdateManager to install whatever APK UpdateUtils.getApkFile resolves for the filename
     * value; nothing is installed if none is found.
     */
    @Override
    public void onDownloadEnd(int flag, int mErrorCode, String filename) {
        downloading = false;
        if (listener != null) {
            listener.OnDownloadEnd(flag, filename);
        }
        UpdateManager.installApkByMd5(context, filename);
    }

    /**
     * State 2 falls through to 7 and both mark a download as running; state 6 ends it and reports
     * flag -1 with no file; all other codes are ignored.
     */
    @Override
    public void onDownloadState(int msgCode) {
        switch (msgCode) {
            case 2:;
            case 7:
                downloading = true;
                break;
            case 6:
                downloading = false;
                if (listener != null) {
                    listener.OnDownloadEnd(-1, null);
                }
                break;
        }
    }

}
