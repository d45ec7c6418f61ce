/*
 * Runs update-check results on the main looper. A result of 0 whose info is forced, or any 0 while
 * auto-prompt is on, goes straight to install-or-prompt. Every other result goes to the registered
 * listener, if any.
 */
package com.ralvafen.update.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralvafen.update.common.EbaoUpdateInfo;

class UpdateHandler extends Handler {

    private final Context context;

    UpdateHandler(Context context) {
        super(context.getMainLooper());
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 0 && (((EbaoUpdateInfo) msg.obj).force 
                || UpdateConfig.isAutoPrompt())) {
            UpdateManager.installOrPrompt(context, (EbaoUpdateInfo) msg.obj);
        } else {
            if (UpdateManager.updateListener != null) {
                UpdateManager.updateListener.onUpdate(msg.what, (EbaoUpdateInfo) msg.obj);
            }
        }
        // This runs after every message, so the context that checkInBackground stored is dropped
        // once a result is handled.
        UpdateManager.context = null;
    }
    
}
