/*
 * Requests runtime permissions in groups under fixed request codes. The outcome goes to a
 * PermissionProxy as GRANTED or DENIED together with the request code. The system dialog is used
 * only for permissions not yet held. For the asynchronous answer to arrive, the activity must pass
 * its own onRequestPermissionsResult on to this class with the same proxy.
 */
package com.jl.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. A permission already held is reported at once as granted; otherwise
 * the system asks and the answer arrives through onRequestPermissionsResult.
 */
public class MPermissions {

	/**
	 * Result values handed to PermissionProxy; they are private, so a proxy sees only the numbers.
	 */
	private static final int GRANTED = 65535;
	private static final int DENIED = 65536;

	/**
	 * The codes run from 255 to 258, the range onRequestPermissionsResult tests; a new code must
	 * stay inside it or the bounds must move.
	 */
	private static final int REQUEST_LOCATION = 255;
	private static final int REQUEST_CAMERA = 256;
	private static final int REQUEST_STORAGE = 257;
	private static final int REQUEST_PHONE = 258;

	public static void requestLocationPermission(Activity activity, PermissionProxy proxy) {
		request(activity, proxy, REQUEST_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	public static void requestCameraPermission(Activity activity, PermissionProxy proxy) {
		request(activity, proxy, REQUEST_CAMERA, Manifest.permission.CAMERA);
	}

	public static void requestReadPhoneState(Activity activity, PermissionProxy proxy) {
		request(activity, proxy, REQUEST_PHONE, Manifest.permission.READ_PHONE_STATE);
	}

	public static void requestPhonePermission(Activity activity, PermissionProxy proxy) {
		request(activity, proxy, REQUEST_PHONE, Manifest.permission.READ_PHONE_STATE);
	}

	/** Answers only this class's request codes; others are left to the caller. */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults, PermissionProxy proxy) {
		if (requestCode < REQUEST_LOCATION || requestCode > REQUEST_PHONE || proxy == null) {
			return;
		}
		// An empty result array, which the system sends when the request is interrupted, counts as
		// denied.
		boolean granted = grantResults != null && grantResults.length > 0;
		if (granted) {
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
			}
		}
		// A group counts as granted only when every permission in the answer was granted.
		proxy.OnPermissionProxyResult(granted ? GRANTED : DENIED, requestCode);
	}

	private static void request(Activity activity, PermissionProxy proxy, int requestCode, String... permissions) {
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		// With all permissions held and a null proxy, nothing is reported at all.
		if (missing.isEmpty()) {
			if (proxy != null) {
				proxy.OnPermissionProxyResult(GRANTED, requestCode);
			}
		} else {
			// Only the missing permissions are asked for; the answer comes later through
			// onRequestPermissionsResult under this request code.
			ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
		}
	}
}
