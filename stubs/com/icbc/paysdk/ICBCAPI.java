// Stand-in for the ICBC pay SDK (com.icbc.paysdk.ICBCAPI). There is no ICBC payment service: a sent order
// opens nothing and stays unpaid.
package com.icbc.paysdk;

import android.app.Activity;

import com.icbc.paysdk.model.PayReq;

public class ICBCAPI {

	private static final ICBCAPI INSTANCE = new ICBCAPI();

	public static ICBCAPI getInstance() {
		return INSTANCE;
	}

	public void sendReq(Activity activity, PayReq req) {
	}
}
