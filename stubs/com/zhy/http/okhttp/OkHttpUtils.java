// Stand-in for okhttputils (com.zhy.http.okhttp.OkHttpUtils): builds form GET/POST requests and runs them
// on okhttp3; every URL goes to the origin set by ebao.server (RequestManager.serverUrl).
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

	private static OkHttpClient client;
	private static Handler mainHandler;

	public static OkHttpRequestBuilder get() {
		return new OkHttpRequestBuilder(false);
	}

	public static OkHttpRequestBuilder post() {
		return new OkHttpRequestBuilder(true);
	}

	public static synchronized OkHttpClient getOkHttpClient() {
		if (client == null) {
			client = new OkHttpClient();
		}
		return client;
	}

	public static synchronized Handler getDelivery() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
}
