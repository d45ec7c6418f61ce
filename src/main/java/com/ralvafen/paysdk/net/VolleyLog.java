/*
 * DEBUG is computed once when the class loads, so changing the log level later has no effect
 * unless DEBUG is assigned.
 */
package com.ralvafen.paysdk.net;

import android.util.Log;

import java.util.Locale;

/**
 * Verbose logging of the pay SDK's network layer, on when the "Volley" tag is loggable.
 */
public class VolleyLog {
	public static String TAG = "Volley";

	public static boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);

	/**
	 * The message is formatted only when arguments are given, so a bare message may hold '%'.
	 */
	public static void v(String format, Object... args) {
		if (DEBUG) {
			// Locale.US keeps number formatting the same on every device.
			Log.v(TAG, args == null || args.length == 0 ? format : String.format(Locale.US, format, args));
		}
	}
}
