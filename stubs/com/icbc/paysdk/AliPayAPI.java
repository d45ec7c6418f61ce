// Stand-in for the ICBC pay SDK's Alipay channel (com.icbc.paysdk.AliPayAPI). There is no payment service, so
// every payment answers "6001" (cancelled by the user) on the main thread.
package com.icbc.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.icbc.paysdk.model.ThirdPayReq;

public class AliPayAPI {

	public interface AliPayResultCallBack {
		void onResp(String resultcode);
	}

	private static final AliPayAPI INSTANCE = new AliPayAPI();

	public static AliPayAPI getInstance() {
		return INSTANCE;
	}

	public void doAliPay2(Activity activity, ThirdPayReq req, final AliPayResultCallBack callBack) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onResp("6001");
			}
		});
	}
}
