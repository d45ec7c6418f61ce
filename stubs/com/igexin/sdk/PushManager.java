// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager). There is no push service, so the device
// never gets a client id and nothing arrives by itself: a test's own call (deliver) hands a pass-through
// message to the app as the SDK does, by a broadcast of "com.igexin.sdk.action.<PUSH_APPID>".
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public String getClientid(Context context) {
		return null;
	}

	/** Hands the message's payload to the app's receiver, as the SDK does when one arrives. */
	public void deliver(Context context, byte[] payload) throws PackageManager.NameNotFoundException {
		ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA);
		Intent intent = new Intent("com.igexin.sdk.action." + app.metaData.getString("PUSH_APPID"));
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA);
		intent.putExtra("payload", payload);
		context.sendBroadcast(intent);
	}
}
