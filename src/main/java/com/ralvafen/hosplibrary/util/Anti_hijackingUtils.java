/*
 * Watches for the app losing the foreground between one screen pausing and the next resuming. A
 * single shared instance holds at most one delayed check on the main thread. onPause posts the
 * check one second ahead. Any onResume in that second removes it. If it runs, it asks
 * ActivityManager whether the app's process is still in the foreground and, if not, shows a long
 * Toast.
 */
package com.ralvafen.hosplibrary.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.List;

/**
 * Warns the person when the app leaves the foreground, e.g. when another app's window covers it.
 * A screen's onPause schedules the check; the next screen's onResume cancels it.
 */
public class Anti_hijackingUtils {

    private static final long CHECK_DELAY = 1000;
    /**
     * A single instance for every screen, so a pause on one screen and a resume on another act on
     * the same pending check.
     */
    private static final Anti_hijackingUtils instance = new Anti_hijackingUtils();

    /**
     * Bound to the main looper, so the check runs on the UI thread, where the Toast may be shown.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingCheck;

    private Anti_hijackingUtils() {
    }

    public static Anti_hijackingUtils getinstance() {
        return instance;
    }

    public void onResume() {
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
            pendingCheck = null;
        }
    }

    public void onPause(Activity activity) {
        // Cancels any earlier pending check first, so only the most recent pause is ever checked.
        onResume();
        // The application context is kept instead of the activity, so the pending check does not
        // hold on to the paused screen.
        final Context context = activity.getApplicationContext();
        pendingCheck = new Runnable() {
            @Override
            public void run() {
                // Cleared before checking, so a later onResume does not try to remove a check that
                // has already run.
                pendingCheck = null;
                if (!isForeground(context)) {
                    Toast.makeText(context, "应用已转入后台运行，请注意保护个人信息安全",
                            Toast.LENGTH_LONG).show();
                }
            }
        };
        handler.postDelayed(pendingCheck, CHECK_DELAY);
    }

    private static boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            // With no ActivityManager or no process list, the app is taken to be in the foreground
            // and no warning is shown.
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (context.getPackageName().equals(process.processName)) {
                // Only IMPORTANCE_FOREGROUND counts. A process that is merely visible under
                // another window gets the warning.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // If no process carries this package's name, the app counts as not in the foreground.
        return false;
    }
}
