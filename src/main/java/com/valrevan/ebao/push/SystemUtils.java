/*
 * Checks whether a named app process is among the device's running processes.
 */
package com.valrevan.ebao.push;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Process checks used when a notification is tapped.
 */
public class SystemUtils {

	/**
	 * True when a process of the given package is running.
	 */
	public static boolean isAppAlive(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// The system may return null, which counts as not running.
		if (processes == null) return false;
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			// Exact name match: a process named after the package with a suffix such as ":push"
			// does not count.
			if (packageName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}
}
