// Stand-in for the PKSDK social-card signing SDK (com.panku.pksdk.api.PKSDK). Its signing service cannot be
// reached, so every signing or verification answers with an error.
package com.panku.pksdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PKSDK {

	private static final PKSDK INSTANCE = new PKSDK();
	private static boolean debug;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static void init(Context context, String appKey, boolean isDebug) {
		// The context and app key are ignored and only the debug flag is kept, since this stub
		// reaches no signing service.
		debug = isDebug;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static PKSDK getInstance() {
		return INSTANCE;
	}

	public void signAndIssue(Context context, String channelNo, String userId, String name, String idNo,
			String phone, String extra, DataCallBack callBack) {
		refuse(callBack);
	}

	public void verification(Context context, String appId, String userId, String signNo, String name, String idNo,
			String phone, String busiSeq, String extra, DataCallBack callBack) {
		refuse(callBack);
	}

	private void refuse(final DataCallBack callBack) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onPKSDKError("电子社保卡服务不可用");
			}
		});
	}
}
