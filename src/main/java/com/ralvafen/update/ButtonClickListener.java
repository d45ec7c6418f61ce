/*
 * Routes clicks by comparing the clicked view's id with ids the activity holds, so one listener
 * instance serves both buttons.
 */
package com.ralvafen.update;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The prompt's two buttons: OK starts the update, cancel closes the dialog.
 */
class ButtonClickListener implements OnClickListener {

    final EbaoUpdateDialogActivity activity;

    ButtonClickListener(EbaoUpdateDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are read at click time, so the activity must set okButtonId and cancelButtonId
        // before a click arrives; an id matching neither does nothing.
        if (id == activity.okButtonId) {
            activity.startUpdate();
        } else if (id == activity.cancelButtonId) {
            activity.finish();
        }
    }
}
