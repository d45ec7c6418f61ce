// Stand-in for the e-bao chat library (valrevan.ebaochatlibrary.ETalker): a per-site front of the xiaoneng
// chat SDK stand-in.
package valrevan.ebaochatlibrary;

import android.content.Context;

import cn.xiaoneng.uiapi.Ntalker;

public class ETalker {

	private static ETalker instance;

	private final Context context;
	private final String siteId;

	private ETalker(Context context, String siteId) {
		this.context = context;
		this.siteId = siteId;
	}

	public static synchronized ETalker getInstance(Context context, String siteId) {
		if (instance == null || !instance.siteId.equals(siteId)) {
			instance = new ETalker(context.getApplicationContext() != null ? context.getApplicationContext() : context, siteId);
		}
		return instance;
	}

	public int initSDK() {
		return Ntalker.getInstance().initSDK(context, siteId);
	}

	public int login(String userId, String userName, int userLevel) {
		return Ntalker.getInstance().login(userId, userName, userLevel);
	}
}
