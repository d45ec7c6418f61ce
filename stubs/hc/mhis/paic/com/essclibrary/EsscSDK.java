// Stand-in for the e-social-card SDK (hc.mhis.paic.com.essclibrary.EsscSDK). Its sign-in pages belong to the
// national platform, which cannot be reached, so starting it opens nothing and no result ever comes back.
package hc.mhis.paic.com.essclibrary;

import android.content.Context;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class EsscSDK {

	private static final EsscSDK INSTANCE = new EsscSDK();

	public static EsscSDK getInstance() {
		return INSTANCE;
	}

	public void startSdk(Context context, String url, ESSCCallBack callBack) {
	}
}
