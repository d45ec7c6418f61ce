/*
 * Bound service that downloads an update file on a worker thread and shows its progress in a
 * status-bar notification. A client binds, then sends its reply messenger and download parameters
 * through ClientMessageHandler. startDownload runs a DownloadTask, which posts start, length,
 * progress, error and completion messages to the ServiceMessageHandler in handler. That handler
 * forwards each event to clientMessenger and drives showNotification and updateNotification. The
 * downloading flag, downloadInfo, clientMessenger and notification are state shared across these
 * classes.
 */
package com.ralvafen.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.ralvafen.net.download.FileDownloader;
import com.ralvafen.update.download.DownloadServiceConnector.DownloadParams;
import com.ralvafen.update.util.ResourceHelper;
import com.ralvafen.update.util.UpdateLogger;
import com.ralvafen.update.util.UpdateUtils;

public class DownloadingService extends Service {

    /**
     * onBind returns this binder, so each message a client sends is handled by
     * ClientMessageHandler, which fills in clientMessenger and downloadInfo.
     */
    private Messenger messenger = new Messenger(new ClientMessageHandler(this));

    /**
     * Turns true when startDownload creates the thread. It is reset on error, completion and
     * destroy.
     */
    boolean downloading;

    protected DownloadParams downloadInfo;

    private ResourceHelper resources;

    NotificationManager notificationManager;

    Messenger clientMessenger;

    /**
     * Built without a looper argument, so it binds to the looper of the thread constructing the
     * service. DownloadTask posts to it from its worker thread, and all notification and client
     * work runs on that looper.
     */
    Handler handler = new ServiceMessageHandler(this);

    @Override
    public void onCreate() {
        super.onCreate();
        UpdateLogger.logToFile(getApplicationContext(), "onCreate");
        resources = ResourceHelper.getInstance(getApplicationContext());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        UpdateLogger.log("onDestroy");
        super.onDestroy();
        downloading = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start command only begins a download once a client has registered its messenger, and
        // skips the call while one is already running.
        if (clientMessenger != null && !downloading) {
            startDownload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    Notification notification;

    final void showNotification() {
        Drawable icon = UpdateUtils.getAppIcon(getApplicationContext());
        Bitmap loadedImage;
        // Renders the app icon at its intrinsic size for the notification image. Icons that are
        // not opaque get ARGB_8888 to keep alpha; opaque ones get the smaller RGB_565.
        loadedImage = Bitmap.createBitmap(icon.getIntrinsicWidth(),

        icon.getIntrinsicHeight(),

        icon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888

        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(loadedImage);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        icon.draw(canvas);
        long when = System.currentTimeMillis();
        notification = new Notification();
        notification.tickerText = "开始下载";
        notification.when = when;
        notification.icon = android.R.color.transparent;
        notification.flags = Notification.FLAG_NO_CLEAR;
        RemoteViews noticeView = new RemoteViews(getPackageName(), resources.getLayoutId("ebao_update_notification"));
        if (loadedImage != null) {
            noticeView.setImageViewBitmap(resources.getId("imageView"), loadedImage);
        }
        noticeView.setTextViewText(resources.getId("fileName"), "正在下载");
        notification.contentView = noticeView;
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        notification.contentIntent = contentIntent;
        // Id 0 is the same notification that updateNotification refreshes and the completion case
        // cancels.
        notificationManager.notify(0, notification);
    }

    /**
     * Called from StartDownloadThread and onStartCommand. The flag is checked and set under the
     * service lock.
     */
    final synchronized void startDownload() {
        if (!downloading) {
            downloading = true;
            new Thread(new DownloadTask(handler)).start();
        }
    }

    class DownloadTask implements Runnable {

        Handler handler;

        public DownloadTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendEmptyMessage(ServiceMessageHandler.MEG_START);
            downloadFile();
        }

        private void downloadFile() {
            if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.url)) {
                return;
            }
            try {
                FileDownloader loader = new FileDownloader(getApplicationContext(), downloadInfo.url, downloadInfo.md5, UpdateUtils.getUpdateDir(getApplicationContext()), 3);
                // The size goes to the handler as MEG_GET_LENGTH before the transfer, so the
                // client learns the total before any progress message.
                int filesize = loader.getFileSize();
                UpdateLogger.log("filesize=" + filesize);
                Message msg = Message.obtain();
                msg.what = ServiceMessageHandler.MEG_GET_LENGTH;
                msg.arg1 = filesize;
                handler.sendMessage(msg);
                // The value download returns must equal the reported size exactly. For example,
                // 2048 of 2048 gives MEG_COMLPETED, while 2000 of 2048 gives MEG_ERROR.
                if (filesize == loader.download(new DownloadProgressCallback(this, filesize))) {
                    handler.sendEmptyMessage(ServiceMessageHandler.MEG_COMLPETED);
                } else {
                    Message msg1 = Message.obtain();
                    msg1.what = ServiceMessageHandler.MEG_ERROR;
                    handler.sendMessage(msg1);
                }
            } catch (Exception e) {
                Message msg = Message.obtain();
                msg.what = ServiceMessageHandler.MEG_ERROR;
                handler.sendMessage(msg);
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the notification built by showNotification, which MEG_START triggers before any
     * progress or error message is posted. The rate is size over length as a whole percent: 512 of
     * 2048 gives 0.25 × 100 = "25%". The progress bar uses length as its maximum.
     */
    final void updateNotification(String fileName, int size, int length) {
        RemoteViews noticeView = notification.contentView;
        noticeView.setTextViewText(resources.getId("rate"), new StringBuilder(String.valueOf((int) (((float) size / (float) length) * 100.0f))).append("%").toString());
        noticeView.setProgressBar(resources.getId("progress"), length, size, false);
        noticeView.setTextViewText(resources.getId("fileName"), fileName);
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(0, notification);
    }

}
