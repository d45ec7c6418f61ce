/*
 * Joins binding to starting: the bound service's binder becomes the connector's serviceMessenger,
 * and the first message carries the connector's fields. Disconnect clears the messenger, so later
 * sends find null.
 */
package com.ralvafen.update.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ralvafen.update.download.DownloadServiceConnector.DownloadParams;

/**
 * Once bound, sends the service code 1 with the connector's reply Messenger and the download
 * parameters, which starts the download.
 */
class DownloadServiceConnection implements ServiceConnection {

    private final DownloadServiceConnector connector;

    DownloadServiceConnection(DownloadServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        connector.serviceMessenger = new Messenger(service);
        Message msg = Message.obtain(null, 1);
        // replyTo lets the service send progress back to the connector's own Messenger.
        msg.replyTo = connector.replyMessenger;
        // The parameters are read from the connector at connect time, so they must be set before
        // binding.
        msg.setData(new DownloadParams(connector.url, connector.md5, connector.versionCode, connector.channel).toBundle());
        try {
            connector.serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        connector.serviceMessenger = null;
    }
}
