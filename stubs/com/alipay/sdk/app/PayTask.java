// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). There is no payment service, so every payment
// ends as cancelled by the user (resultStatus 6001) and nothing is paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/**
	 * Returns at once and ignores both arguments, whereas the SDK's pay blocks until the payment
	 * ends.
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
