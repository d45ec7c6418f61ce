/*
 * Reports the current connection through the system ConnectivityManager and TelephonyManager. Both
 * are fetched lazily from the application instance and cached in static fields shared by the two
 * methods. getNetWorkType maps the active network to one of the NETWORK_TYPE constants;
 * isNetworkAvailable answers whether that network is usable right now.
 */
package com.jl.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.jl.application.AndroidApplication;

public class NetworkUtils {

	/**
	 * Return codes of getNetWorkType; NONE covers both a missing service and no active network.
	 */
	public static final int NETWORK_TYPE_NONE = 0;
	public static final int NETWORK_TYPE_2G = 1;
	public static final int NETWORK_TYPE_3G = 2;
	public static final int NETWORK_TYPE_MOBILE = 3;
	public static final int NETWORK_TYPE_WIFI = 4;
	public static final int NETWORK_TYPE_OTHER = 5;

	private static ConnectivityManager connectivityMgr = null;
	private static TelephonyManager telMgr = null;

	public static int getNetWorkType() {
		NetworkInfo activeNetInfo;
		if (null == connectivityMgr)
			connectivityMgr = (ConnectivityManager) AndroidApplication
					.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		// If the service can't be obtained, the field stays null, so the next call tries again.
		if (null == connectivityMgr)
			return NetworkUtils.NETWORK_TYPE_NONE;
		activeNetInfo = connectivityMgr.getActiveNetworkInfo();
		if (null == activeNetInfo)
			return NetworkUtils.NETWORK_TYPE_NONE;
		// Mobile links are refined by radio type: EDGE gives 2G (1), UMTS gives 3G (2), and an
		// unlisted type such as LTE falls to MOBILE (3).
		if (ConnectivityManager.TYPE_MOBILE == activeNetInfo.getType()) {
			if (null == telMgr) {
				telMgr = (TelephonyManager) AndroidApplication.getInstance()
						.getSystemService(Context.TELEPHONY_SERVICE);
			}
			if (null == telMgr) {
				return NetworkUtils.NETWORK_TYPE_MOBILE;
			}
			switch (telMgr.getNetworkType()) {
			// 2G
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_GPRS:
				return NetworkUtils.NETWORK_TYPE_2G;
			// 3G
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_UMTS:
				return NetworkUtils.NETWORK_TYPE_3G;
			default:
				return NetworkUtils.NETWORK_TYPE_MOBILE;
			}
		} else if (ConnectivityManager.TYPE_WIFI == activeNetInfo.getType()) {
			return NetworkUtils.NETWORK_TYPE_WIFI;
		} else {
			return NetworkUtils.NETWORK_TYPE_OTHER;
		}
	}

	public static boolean isNetworkAvailable() {
		NetworkInfo info;

		if (null == connectivityMgr) {
			connectivityMgr = (ConnectivityManager) AndroidApplication
					.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		if (null == connectivityMgr) {
			return false;
		}
		info = connectivityMgr.getActiveNetworkInfo();
		// A network can be active but not yet connected, so both flags are checked.
		if (null != info && info.isAvailable() && info.isConnected()) {
			return true;
		}
		return false;
	}
}
