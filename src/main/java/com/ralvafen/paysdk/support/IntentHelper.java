/*
 * Starts activities with an optional PayReq packed into a nested Bundle under "pay_data". Any
 * extra Bundle is merged in first, and optional intent flags are added. The short overloads pass a
 * null extras Bundle to their full versions. The result variants cast the context to Activity.
 */
package com.ralvafen.paysdk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvafen.paysdk.openapi.PayReq;

public class IntentHelper {

	public static void startActivity(Context cont, Class cls, PayReq req) {
		startActivity(cont, cls, req, null);
	}

	public static void startActivity(Context cont, Class cls, PayReq req, Bundle extras) {
		Intent intent = new Intent();
		intent.setClass(cont, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// The receiving activity reads the request from the "pay_data" Bundle extra, not from
		// top-level extras.
		if (req != null) {
			Bundle bundle = new Bundle();
			req.toBundle(bundle);
			intent.putExtra("pay_data", bundle);
		}
		cont.startActivity(intent);
	}

	public static void startActivity(Context cont, Class cls, PayReq req, int flag) {
		startActivity(cont, cls, req, flag, null);
	}

	public static void startActivity(Context cont, Class cls, PayReq req, int flag, Bundle extras) {
		Intent intent = new Intent();
		intent.setClass(cont, cls);
		intent.addFlags(flag);
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (req != null) {
			Bundle bundle = new Bundle();
			req.toBundle(bundle);
			intent.putExtra("pay_data", bundle);
		}
		cont.startActivity(intent);
	}

	public static void startActivityForResult(Context cont, Class cls, PayReq req, int resultid) {
		startActivityForResult(cont, cls, req, resultid, null);
	}

	/**
	 * cont must be an Activity, or the cast below throws ClassCastException.
	 */
	public static void startActivityForResult(Context cont, Class cls, PayReq req, int resultid, Bundle extras) {
		Intent intent = new Intent();
		intent.setClass(cont, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (req != null) {
			Bundle bundle = new Bundle();
			req.toBundle(bundle);
			intent.putExtra("pay_data", bundle);
		}
		((Activity) cont).startActivityForResult(intent, resultid);
	}

	public static void startActivityForResult(Context cont, Class cls, PayReq req, int flag, int resultid) {
		startActivityForResult(cont, cls, req, flag, resultid, null);
	}

	public static void startActivityForResult(Context cont, Class cls, PayReq req, int flag, int resultid, Bundle extras) {
		Intent intent = new Intent();
		intent.setClass(cont, cls);
		intent.addFlags(flag);
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (req != null) {
			Bundle bundle = new Bundle();
			req.toBundle(bundle);
			intent.putExtra("pay_data", bundle);
		}
		((Activity) cont).startActivityForResult(intent, resultid);
	}
}
