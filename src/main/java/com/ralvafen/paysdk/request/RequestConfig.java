/*
 * Shared request settings: fixed keys, error codes, gateway addresses, a timeout of 60 * 1000 =
 * 60000, and mutable static state.
 */
package com.ralvafen.paysdk.request;

import android.content.Context;

public class RequestConfig {

	public static final int TIMEOUT = 60 * 1000;
	public static final String APPID = "appid";
	public static final String SHSY = "shsy";
	public static final String SYSTEMID = "systemid";
	public static final String VOLLEY_NOT_NET = "volley_not_net";
	public static final String VOLLEY_ERROR = "volleyError";
	public static final String SIGN_ERROR = "sign_error";
	public static final String NO_LOGIN = "no_login";
	public static final String ILLEGAL_OPERATION = "illegal_operation";
	public static String payOrderId;
	public static String ePublic = "";
	public static final String EBAO_APP_BASE_URL = "https://www.paygateway.example/pay/gw.htm";

	public static final String EBAO_APP_URL = "https://www.paygateway.example";

	/**
	 * Read by DataRequestParams and EbaoInfoUtils without a null check, so it must be assigned
	 * before either is used.
	 */
	public static Context context;

}
