/*
 * Runs on the service's thread and turns the download task's messages into client messages and
 * status-bar updates. When a reply messenger is registered, each case copies the event to it,
 * reusing the same what code. A RemoteException there is printed and ignored, so a vanished client
 * does not stop the notification work. The error and completion cases end the download by clearing
 * service.downloading.
 */
package com.ralvafen.update;

import android.app.Notification;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.ralvafen.update.check.UpdateChecker;

class ServiceMessageHandler extends Handler {
    static final int MEG_START = 1;
    static final int MEG_GET_LENGTH = 2;
    static final int MEG_PROGRESS_UPDATE = 3;
    static final int MEG_ERROR = 4;
    static final int MEG_COMLPETED = 5;
    final DownloadingService service;


    ServiceMessageHandler(DownloadingService service) {
        this.service = service;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MEG_START: {
                // The flag is also set here, on the handler's thread, when the task reports start.
                // The notification is first built here, and updateNotification depends on it.
                service.downloading = true;
                if (service.clientMessenger != null) {
                    try {
                        Message message = Message.obtain();
                        message.what = MEG_START;
                        service.clientMessenger.send(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                service.showNotification();
                break;
            }

            case MEG_GET_LENGTH:
                if (service.clientMessenger != null) {
                    Message message = Message.obtain();
                    try {
                        message.what = MEG_GET_LENGTH;
                        // arg1 carries the file size from DownloadTask unchanged.
                        message.arg1 = msg.arg1;
                        service.clientMessenger.send(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case MEG_PROGRESS_UPDATE: {
                int size = msg.arg1;
                // arg1 is bytes done and arg2 the total, as DownloadProgressCallback packs them;
                // only the byte count goes on to the client.
                service.updateNotification("正在下载", msg.arg1, msg.arg2);
                if (service.clientMessenger != null) {
                    Message message = Message.obtain();
                    try {
                        message.what = MEG_PROGRESS_UPDATE;
                        message.arg1 = size;
                        service.clientMessenger.send(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case MEG_ERROR: {
                if (service.clientMessenger != null) {
                    Message message = Message.obtain();
                    try {
                        message.what = MEG_ERROR;
                        message.arg1 = 6;
                        service.clientMessenger.send(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // The bar drops to 0 of 100 and FLAG_AUTO_CANCEL replaces FLAG_NO_CLEAR, so the
                // user can dismiss it. Clearing downloading lets a later start command try again.
                service.updateNotification("下载失败", 0, 100);
                service.notification.flags = Notification.FLAG_AUTO_CANCEL;
                service.notificationManager.notify(0, service.notification);
                service.downloading = false;
                break;

            }
            case MEG_COMLPETED: {
                if (service.clientMessenger != null) {
                    Message message = Message.obtain();
                    try {
                        message.what = MEG_COMLPETED;
                        Bundle data = new Bundle();
                        // The completion bundle's "filename" entry holds the MD5 from the download
                        // parameters.
                        data.putString("filename", service.downloadInfo.md5);
                        message.setData(data);
                        service.clientMessenger.send(message);
                        service.updateNotification("下载成功", 100, 100);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                UpdateChecker
                        .reportCountDown(service.getApplicationContext(),
                                service.downloadInfo.code,
                                service.downloadInfo.channelName);
                // After reporting, the notification is removed, the flag cleared and the service
                // asked to stop; another download needs a new start.
                service.notificationManager.cancel(0);
                service.downloading = false;
                service.stopSelf();
                break;
            }
        }
    }
}
