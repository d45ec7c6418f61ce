/*
 * Holds a global payment-timeout flag and duration. Each isTimeOut overload shows a non-cancelable
 * TimeoutDialogFragment when the flag is set, and returns whether it did.
 */
package com.ralvafen.paysdk.support;

import android.app.Activity;

import com.ralvafen.paysdk.fragment.TimeoutDialogFragment;

public class TimeoutConfig {
    public static boolean isTimeout;

    /**
     * Shows the timeout dialog when the payment has timed out.
     *
     * @param activity
     * @return true if timed out
     */
    public static boolean isTimeOut(Activity activity) {
        if (isTimeout) {
            // payTimes is in seconds, so the default 1800 / 60 passes 30 minutes to the dialog.
            TimeoutDialogFragment fragment = TimeoutDialogFragment.newInstance(Long.valueOf(payTimes / 60));
            fragment.setCancelable(false);
            fragment.show(activity.getFragmentManager(), "timeOutFragment");
            return true;
        }
        return false;
    }

    public static boolean isTimeOut(Activity activity,String msg) {
        if (isTimeout) {
            TimeoutDialogFragment fragment = TimeoutDialogFragment.newInstance(msg);
            fragment.setCancelable(false);
            fragment.show(activity.getFragmentManager(), "timeOutFragment");
            return true;
        }
        return false;
    }

    /**
     * Set to 30 * 60 = 1800 seconds by default.
     */
    public static long payTimes = 30*60;
}
