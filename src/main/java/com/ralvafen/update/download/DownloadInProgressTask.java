/*
 * A Runnable that shows a short toast; a toast touches UI, so it must run on the main thread,
 * which is why it is posted.
 */
package com.ralvafen.update.download;

import android.content.Context;
import android.widget.Toast;

/**
 * Posted instead of a new check while an update is still downloading: tells the user so.
 */
class DownloadInProgressTask implements Runnable {

    private final Context context;

    DownloadInProgressTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(context, "正在下载新版本，请稍候", Toast.LENGTH_SHORT).show();
    }
}
