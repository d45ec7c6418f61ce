// Stand-in for the Bugly crash-report SDK (com.tencent.bugly.Bugly): there is no report service; nothing is sent.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

	public static void init(Context context, String appId, boolean isDebug) {
	}
}
