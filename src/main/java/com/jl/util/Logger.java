/*
 * Gates each android.util.Log call behind the fixed threshold LEVLE: a method writes only when
 * LEVLE is at or below the priority it logs at. With LEVLE at DEBUG, the v methods write nothing
 * and every other method passes through.
 */
package com.jl.util;

import android.util.Log;

/** <b>Log Wrapper</b><br>
 * Messages below {@link #LEVLE} are dropped. */
public final class Logger {
	/**
	 * Raising this to Log.WARN would also silence the i methods, because they delegate to d rather
	 * than checking INFO.
	 */
	public static final int LEVLE = Log.DEBUG;

	public static void v(String tag, String msg, Throwable e) {
		if (LEVLE <= Log.VERBOSE) {
			Log.v(tag, msg, e);
		}
	}

	public static void v(String tag, String msg) {
		if (LEVLE <= Log.VERBOSE) {
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg, Throwable e) {
		if (LEVLE <= Log.DEBUG) {
			Log.d(tag, msg, e);
		}
	}

	public static void d(String tag, String msg) {
		if (LEVLE <= Log.DEBUG) {
			Log.d(tag, msg);
		}
	}

	/**
	 * Info messages are written at debug priority through d, so logcat shows them as D and they
	 * obey the DEBUG check.
	 */
	public static void i(String tag, String msg, Throwable e) {
		d(tag, msg, e);
	}

	public static void i(String tag, String msg) {
		d(tag, msg);
	}

	public static void w(String tag, String msg, Throwable e) {
		if (LEVLE <= Log.WARN) {
			Log.w(tag, msg, e);
		}
	}

	public static void w(String tag, String msg) {
		if (LEVLE <= Log.WARN) {
			Log.w(tag, msg);
		}
	}

	/**
	 * The message comes from tr.getMessage(), so tr must be non-null whenever the level check
	 * passes.
	 */
	public static void w(String tag, Throwable tr) {
		if (LEVLE <= Log.WARN) {
			Log.w(tag, tr.getMessage(), tr);
		}
	}

	public static void e(String tag, String msg, Throwable e) {
		if (LEVLE <= Log.ERROR) {
			Log.e(tag, msg, e);
		}
	}

	public static void e(String tag, String msg) {
		if (LEVLE <= Log.ERROR) {
			Log.e(tag, msg);
		}
	}

	public static void e(String tag, Throwable tr) {
		if (LEVLE <= Log.ERROR) {
			Log.e(tag, tr.getMessage(), tr);
		}
	}

	public static void wtf(String tag, String msg, Throwable tr) {
		if (LEVLE <= Log.ASSERT) {
			Log.wtf(tag, msg, tr);
		}
	}
}
