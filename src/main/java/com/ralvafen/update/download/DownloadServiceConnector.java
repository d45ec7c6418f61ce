/*
 * Binds to and starts DownloadingService for one download, and turns the service's replies into
 * DownloadCallback calls. replyMessenger wraps a MessageHandler that receives messages 1 to 5 and
 * forwards each one to the listener. serviceConnection is built from this connector, so the
 * connection callback is handed the connector itself. DownloadParams carries the download
 * arguments in a Bundle.
 */
package com.ralvafen.update.download;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.ralvafen.update.DownloadingService;

public class DownloadServiceConnector {

    /**
     * The Handler is created while this object is constructed, so it is tied to the Looper of the
     * constructing thread, and building the connector on a thread without a Looper throws.
     */
    final Messenger replyMessenger = new Messenger(new MessageHandler());
    protected Messenger serviceMessenger;
    private Context context;
    private DownloadCallback listener;
    String url;
    String md5;
    String channel;
    int versionCode;

    public DownloadServiceConnector(Context context, String url, String md5, int versionCode,  String channel, DownloadCallback listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.url = url;
        this.md5 = md5;
        this.channel = channel;
        this.versionCode = versionCode;
    }

    /**
     * Binding provides the messenger link, and starting the service as well keeps it running on
     * its own after the binding is dropped on message 5.
     */
    public void bindAndStartService() {
        Intent service = new Intent(context, DownloadingService.class);
        context.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        context.startService(new Intent(context, DownloadingService.class));
    }

    /**
     * 服务连接的回调
     */
    private ServiceConnection serviceConnection = new DownloadServiceConnection(this);

    class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            try {
                switch (msg.what) {
                    case 1:
                        if (listener != null) {
                            listener.onDownloadStart();
                        }
                        break;
                    case 2:
                        if (listener != null) {
                            listener.onDownloadSize(msg.arg1);
                        }
                        break;
                    case 3:
                        if (listener != null) {
                            listener.onDownloadUpdate(msg.arg1);
                        }
                        break;
                    case 4:
                        if (listener != null) {
                            listener.onDownloadState(msg.arg1);
                        }
                        break;
                    // The end message unbinds first, then passes on the flag, the error code and
                    // the "filename" string from the message data.
                    case 5:
                        context.unbindService(serviceConnection);
                        if (listener != null) {
                            listener.onDownloadEnd(msg.arg1, msg.arg2, msg.getData().getString("filename"));
                        }
                        break;
                    default:
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class DownloadParams {
        public String url;

        public String md5;

        public int code;

        public String channelName;

        public DownloadParams(String url, String md5, int code, String channelName) {
            this.url = url;
            this.md5 = md5;
            this.code = code;
            this.channelName = channelName;
        }

        /**
         * Keys here must match fromBundle exactly; a missing key reads back as null for the
         * strings and as 0 for the code.
         */
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("mUrl", url);
            bundle.putString("mMd5", md5);
            bundle.putString("channelName", channelName);
            bundle.putInt("mCode", code);
            return bundle;
        }

        public static DownloadParams fromBundle(Bundle bundle) {
            String url = bundle.getString("mUrl");
            String md5 = bundle.getString("mMd5");
            String channelName = bundle.getString("channelName");
            int code = bundle.getInt("mCode");
            return new DownloadParams(url, md5, code, channelName);
        }
    }

}
