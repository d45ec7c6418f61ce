/*
 * Turns each progress report from the file downloader into a MEG_PROGRESS_UPDATE message on the
 * download task's handler. arg1 holds the bytes downloaded so far and arg2 the total size fixed at
 * construction.
 */
package com.ralvafen.update;

import android.os.Message;

import com.ralvafen.net.download.ProgressListener;
import com.ralvafen.update.util.UpdateLogger;

class DownloadProgressCallback implements ProgressListener {

    private final int size;

    final DownloadingService.DownloadTask task;

    DownloadProgressCallback(DownloadingService.DownloadTask task, int fileSize) {
        this.task = task;
        size = fileSize;
    }

    @Override
    public void onProgress(int downloaded){
        Message msg = Message.obtain();
        msg.what = ServiceMessageHandler.MEG_PROGRESS_UPDATE;
        msg.arg1 = downloaded;
        msg.arg2 = size;
        task.handler.sendMessage(msg);
        UpdateLogger.log("size=" + downloaded);
    }
}
