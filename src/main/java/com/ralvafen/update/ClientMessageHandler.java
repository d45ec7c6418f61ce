/*
 * Receives messages from a bound client on the service's messenger. A message with what 1 sets up
 * the download on the service and starts a thread to begin it; other codes are ignored.
 */
package com.ralvafen.update;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvafen.update.download.DownloadServiceConnector.DownloadParams;
import com.ralvafen.update.util.UpdateLogger;

class ClientMessageHandler extends Handler {
    final DownloadingService service;

    ClientMessageHandler(DownloadingService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Stored before the download starts so ServiceMessageHandler can forward every event
            // to this client.
            service.clientMessenger = msg.replyTo;
            UpdateLogger.log("mClientMessenger");
            Bundle data = msg.getData();
            service.downloadInfo = DownloadParams.fromBundle(data);
            new StartDownloadThread(this).start();
        }
    }
}
