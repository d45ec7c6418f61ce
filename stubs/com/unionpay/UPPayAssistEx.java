// Stand-in for the UnionPay SDK (com.unionpay.UPPayAssistEx). The UnionPay payment plugin is absent, so
// startPay answers PLUGIN_NOT_FOUND, opens nothing and the order stays unpaid.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {

	public static final int PLUGIN_NOT_FOUND = -1;

	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		return PLUGIN_NOT_FOUND;
	}
}
