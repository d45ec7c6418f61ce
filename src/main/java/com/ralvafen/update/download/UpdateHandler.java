/*
 * Delivers a check result on the main thread: result 0 with a forced update or with auto-prompt on
 * goes straight to install-or-prompt, every other result goes to the update listener, and the
 * stored check context is then cleared.
 */
package com.ralvafen.update.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralvafen.update.common.EbaoUpdateInfo;

class UpdateHandler extends Handler {

    UpdateHandler(Looper mainLoop) {
        super(mainLoop);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 0 && (((EbaoUpdateInfo) msg.obj).force 
                || UpdateConfig.isAutoPrompt())) {
            UpdateManager.installOrPrompt(UpdateManager.context, (EbaoUpdateInfo) msg.obj);
        } else {
            if (UpdateManager.updateListener != null) {
                UpdateManager.updateListener.onUpdate(msg.what, (EbaoUpdateInfo) msg.obj);
            }
        }
        UpdateManager.context = null;
    }
    
}
