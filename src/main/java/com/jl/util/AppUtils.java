/*
 * Reads the app's version name from the package manager and builds a stable device id from build
 * properties.
 */
package com.jl.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

public class AppUtils {

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/** A device id built from the build properties, the same on every call on one device. */
	public static String uniqueId() {
		// Each build field adds one digit, its length mod 10; a seven-letter BOARD adds 7. The two
		// string hashes then become the UUID's high and low halves.
		String dev = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
				+ Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
				+ Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
		return new UUID(dev.hashCode(), (Build.FINGERPRINT + Build.HARDWARE).hashCode()).toString();
	}
}
