// Stand-in for okhttputils (com.zhy.http.okhttp.request.RequestCall): runs a built request on okhttp3 and
// hands the answer to the callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class RequestCall {

	private final OkHttpRequestBuilder builder;
	private long connTimeOut;
	private long readTimeOut;
	private long writeTimeOut;

	public RequestCall(OkHttpRequestBuilder builder) {
		this.builder = builder;
	}

	public RequestCall connTimeOut(long millis) {
		connTimeOut = millis;
		return this;
	}

	public RequestCall readTimeOut(long millis) {
		readTimeOut = millis;
		return this;
	}

	public RequestCall writeTimeOut(long millis) {
		writeTimeOut = millis;
		return this;
	}

	public <T> void execute(final Callback<T> callback) {
		final int id = 0;
		OkHttpClient client = OkHttpUtils.getOkHttpClient();
		if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
			OkHttpClient.Builder b = client.newBuilder();
			if (connTimeOut > 0) {
				b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
			}
			if (readTimeOut > 0) {
				b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
			}
			if (writeTimeOut > 0) {
				b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
			}
			client = b.build();
		}
		final Call call = client.newCall(builder.toRequest());
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call c, IOException e) {
				fail(call, e, callback, id);
			}

			@Override
			public void onResponse(Call c, Response response) {
				try {
					if (!response.isSuccessful()) {
						fail(call, new IOException("request failed , reponse's code is : " + response.code()), callback, id);
						return;
					}
					final T result = callback.parseNetworkResponse(response, id);
					OkHttpUtils.getDelivery().post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(result, id);
						}
					});
				} catch (Exception e) {
					fail(call, e, callback, id);
				} finally {
					response.close();
				}
			}
		});
	}

	private static <T> void fail(final Call call, final Exception e, final Callback<T> callback, final int id) {
		OkHttpUtils.getDelivery().post(new Runnable() {
			@Override
			public void run() {
				callback.onError(call, e, id);
			}
		});
	}
}
