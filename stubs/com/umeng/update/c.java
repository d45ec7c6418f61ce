// Stand-in for the Umeng update SDK (com.umeng.update.c, the shrunk UmengUpdateAgent): there is no update
// service, so no update is ever offered.
package com.umeng.update;

import android.content.Context;

public class c {

	private static boolean onlyWifi = true;

	// setUpdateOnlyWifi
	public static void c(boolean updateOnlyWifi) {
		onlyWifi = updateOnlyWifi;
	}

	// update
	public static void c(Context context) {
	}
}
