// Stand-in for the xiaoneng chat SDK (cn.xiaoneng.uiapi.Ntalker). There is no chat service: the local
// set-up succeeds, signing in and opening a chat answer NO_SERVICE.
package cn.xiaoneng.uiapi;

import android.content.Context;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.coreapi.ChatParamsBody;

public class Ntalker {

	public static final int NO_SERVICE = 503;

	private static final Ntalker INSTANCE = new Ntalker();

	private XNSDKListener listener;

	public static Ntalker getInstance() {
		return INSTANCE;
	}

	public int initSDK(Context context, String siteId) {
		GlobalParam.getInstance()._initSDK = true;
		return 0;
	}

	public int login(String userId, String userName, int userLevel) {
		return NO_SERVICE;
	}

	public int logout() {
		return 0;
	}

	public void setSDKListener(XNSDKListener listener) {
		this.listener = listener;
	}

	public int startChat(Context context, String settingId, String groupName, String kfUid, String productId,
			ChatParamsBody params) {
		if (listener != null) {
			listener.onError(NO_SERVICE);
		}
		return NO_SERVICE;
	}

	public void finishChatWindow() {
	}
}
