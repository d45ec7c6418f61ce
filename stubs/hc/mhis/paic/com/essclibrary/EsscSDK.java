// Stand-in for the e-social-card SDK (hc.mhis.paic.com.essclibrary.EsscSDK). Its sign-in pages belong to the
// national platform, which cannot be reached, so starting it opens nothing; the only result that comes back
// is one a test hands in, as the platform's pages would after the person signed or ended the sign.
package hc.mhis.paic.com.essclibrary;

import android.content.Context;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class EsscSDK {

	private static final EsscSDK INSTANCE = new EsscSDK();

	private static String next;

	public static EsscSDK getInstance() {
		return INSTANCE;
	}

	/** The JSON the platform's pages hand back to the next start (actionType, signNo, ...). */
	public static void answerNext(String jsonStr) {
		next = jsonStr;
	}

	public void startSdk(Context context, String url, ESSCCallBack callBack) {
		String result = next;
		next = null;
		if (result != null)
			callBack.onESSCResult(result);
	}
}
