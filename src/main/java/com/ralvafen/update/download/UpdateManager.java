/*
 * Runs update checks on a background thread and turns each outcome into a numeric code. The code
 * is posted to UpdateHandler on the main looper, which then shows the dialog activity, starts the
 * package installer or calls the listener. Handler, context, listeners and one DownloadController
 * are static, so every caller shares them. checkInBackground must set the context field before
 * constructing CheckTask. setDownloadListener must be called before a download starts, because
 * configure takes the listener at that moment.
 */
package com.ralvafen.update.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvafen.update.EbaoUpdateDialogActivity;
import com.ralvafen.update.check.UpdateChecker;
import com.ralvafen.update.common.EbaoUpdateInfo;
import com.ralvafen.update.common.IDownloadListener;
import com.ralvafen.update.common.IEbaoUpdateListener;
import com.ralvafen.update.util.UpdateUtils;

import java.io.File;

public class UpdateManager {

    private static Handler handler;
    static Context context;
    static IEbaoUpdateListener updateListener;

    private static IDownloadListener downloadListener;

    private static DownloadController downloader = new DownloadController();
    
    /**
     * 开始检查
     * @param context
     */
    public static void start2(Context context) {
        checkInBackground(context);
    }

    private static void checkInBackground(Context context) {
        
        if (context == null) {
            return;
        }
        // A new handler is made on each call; sendResult posts through whichever handler was set
        // last.
        handler = new UpdateHandler(context);
        
        // While a download is running, no check starts and DownloadInProgressTask is posted
        // instead.
        if (downloader.isDownloading()) {
            handler.post(new DownloadInProgressTask(context));
        } else {
            UpdateManager.context = context;
            new Thread(new CheckTask()).start();
        }
    }

    static class CheckTask implements Runnable {

        /**
         * The field initializer reads the static context when the task is constructed, so
         * UpdateHandler clearing it later does not affect a running check.
         */
        private final Context context = UpdateManager.context;

        @Override
        public void run() {
            EbaoUpdateInfo info = UpdateChecker.checkUpdate(context);
            // Code 0 means server code "0" with isUpdate. Code 3 means server code "408". Code 1
            // means any other response, including "0" without an update. Code 7 means no response,
            // and its message carries null.
            if (info != null && "0".equals(info.code) && info.isUpdate) {
                sendResult(0, info);
            } else if (info != null) {
                if ("408".equals(info.code)) {
                    sendResult(3, info);
                } else {
                    sendResult(1, info); //已通知为最新版本
                }
            } else {
                sendResult(7, null); //请求出错
            }
        }

    }

    private static void sendResult(int what, EbaoUpdateInfo info) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = info;
        // This relies on checkInBackground having assigned the handler before the check thread
        // started.
        handler.sendMessage(msg);
    }
    
    static void installOrPrompt(Context context, EbaoUpdateInfo info) {
        File apkFile = UpdateUtils.getApkFile(context, info.new_md5);
        promptOrInstall(context, info, apkFile);
    }

    private static void promptOrInstall(Context context, EbaoUpdateInfo info, File apkFile) {
        // If getApkFile returns null, the dialog is shown; otherwise that file goes straight to
        // the installer.
        if (apkFile == null) {
            showUpdateDialog(context, info);
        } else {
            installApk(context, apkFile);
        }
    }

    public static void installApkByMd5(Context context, String md5) {
        File file = UpdateUtils.getApkFile(context, md5);
        if (file != null) {
            installApk(context, file);
        }
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the activity start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A file URI with the APK MIME type lets the system package installer handle the file.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void showUpdateDialog(Context context, EbaoUpdateInfo info) {
        Intent intent = new Intent(context, EbaoUpdateDialogActivity.class);
        Bundle bundle = new Bundle();
        // CLEAR_TOP brings an existing dialog in the task forward instead of stacking a second
        // one.
        bundle.putSerializable("response", info);
        bundle.putBoolean("force", info.force);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void downloadUpdate(Context context, EbaoUpdateInfo info) {
        // The current downloadListener is passed in here, so a listener set afterwards is not used
        // for this download.
        downloader.configure(context, info.url, info.new_md5, info.versionCode, info.channel, downloadListener);
        downloader.startDownload();
    }
    
    public static void downloadUpdateDirect(Context context, String url,String md5, int versionCode, String channel) {
        downloader.configure(context, url, md5, versionCode, channel, downloadListener);
        downloader.startDownload();
    }

    public static void setUpdateListener(IEbaoUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(IDownloadListener listener) {
        downloadListener = listener;
    }

}
