/*
 * Wraps android.util.Log so that one static flag silences both debug and error messages of the
 * face library.
 */
package com.weltarix.utils;

import android.util.Log;

/**
 * One switch for the face library's logging; the messages go to android.util.Log.
 */
public class LogManager {
    /**
     * Public and mutable, read on every call; false drops both d and e output.
     */
    public static boolean sEnabled = true;

    public static void d(String tag, String msg) {
        if (sEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sEnabled) {
            Log.e(tag, msg);
        }
    }
}
