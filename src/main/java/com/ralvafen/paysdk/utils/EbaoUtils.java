/*
 * Static helpers used across the SDK: device identifiers and the IP address, MD5, a version check,
 * a keyboard switch for EditText, and a crash logger. Once installed, the crash logger writes
 * uncaught exceptions into the same append-only file that savelog writes. The only shared state is
 * the flag that stops the crash handler being installed twice.
 */
package com.ralvafen.paysdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Device facts, hashing and the SDK's error log (file paysdk_log.txt in the app's files dir).
 */
public class EbaoUtils {

	private static final String LOG_FILE = "paysdk_log.txt";
	/**
	 * This is read and written only inside the synchronized crash(), so callers racing each other
	 * install a single handler.
	 */
	private static boolean crashHandlerSet;

	/**
	 * Writes an uncaught exception to the SDK log before the previous handler runs; set once.
	 */
	public static synchronized void crash(final Context context) {
		if (crashHandlerSet) {
			return;
		}
		crashHandlerSet = true;
		// The handler that was in place before is saved so it still gets the exception after
		// logging; if there was none, the exception ends here.
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				StringWriter sw = new StringWriter();
				ex.printStackTrace(new PrintWriter(sw));
				// The context captured on the first call is the one every later crash is logged
				// through.
				savelog(context, sw.toString());
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		});
	}

	/**
	 * "" when the device id cannot be read (no phone or no permission).
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getImei(Context context) {
		try {
			// Any failure falls through to the catch, including a missing permission's
			// SecurityException or a missing telephony service.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The device's ANDROID_ID, "" when there is none.
	 */
	@SuppressLint("HardwareIds")
	public static String getUID(Context context) {
		if (context == null) {
			return "";
		}
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * The first non-loopback IPv4 address of the device, or null.
	 */
	public static String getLocalIpAddress() {
		try {
			// Interfaces and addresses are walked in the order the system lists them, so which
			// address comes first depends on that order; IPv6 addresses are skipped.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// A failure while listing the interfaces returns null, the same as when no address is
			// found.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Android 4.0 (API 14) or later.
	 */
	public static boolean isSandwich() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	/**
	 * Appends a time-stamped line to the SDK log.
	 */
	public static void savelog(Context context, String msg) {
		if (context == null) {
			return;
		}
		// The time uses the device's default time zone; the Locale only sets the formatting
		// conventions.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		FileOutputStream out = null;
		try {
			// MODE_APPEND keeps the earlier entries, so the file grows with every call.
			out = context.openFileOutput(LOG_FILE, Context.MODE_APPEND);
			// A multi-line message such as a stack trace is written as one entry under one time
			// stamp.
			out.write((time + " " + msg + "\n").getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Lower-case hex MD5 of the UTF-8 text; null gives "".
	 */
	public static String md5(String str) {
		if (str == null) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each byte becomes two hex digits, so a successful digest always gives 32
				// characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Keeps the system keyboard away from the field (the SDK's own keyboard types into it).
	 */
	public static void disableShowSoftInput(EditText editText) {
		// The field can still take focus and show its cursor; only the keyboard that opens on
		// focus is turned off.
		editText.setShowSoftInputOnFocus(false);
	}
}
