// Stand-in for the Baidu map SDK (com.baidu.mapapi.SDKInitializer): keeps the application context for the map stand-ins.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context sContext;

	/**
	 * Loads no native library and checks no key, unlike the SDK.
	 */
	public static void initialize(Context context) {
		sContext = context.getApplicationContext();
	}

	public static Context getContext() {
		return sContext;
	}
}
