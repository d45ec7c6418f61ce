/*
 * Calls the activity's startUpdate again on every click, whichever view it is attached to, since
 * it never checks the view.
 */
package com.ralvafen.update;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * OK after a failed download: starts the download again.
 */
class RetryClickListener implements OnClickListener {

    final EbaoUpdateDialogActivity activity;

    RetryClickListener(EbaoUpdateDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startUpdate();
    }
}
