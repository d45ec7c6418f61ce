// Stand-in for afinal (net.tsz.afinal.FinalHttp): runs a GET on okhttp3 against the URL mapped by
// RequestManager.serverUrl (the ebao.server setting) and answers the callback on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import com.jl.request.RequestManager;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FinalHttp {

	private static final OkHttpClient CLIENT = new OkHttpClient();

	private final Handler handler = new Handler(Looper.getMainLooper());

	@SuppressWarnings("unchecked")
	public void get(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
		HttpUrl.Builder query = HttpUrl.get(RequestManager.serverUrl(url)).newBuilder();
		if (params != null) {
			for (Map.Entry<String, String> p : params.getUrlParams().entrySet()) {
				query.addQueryParameter(p.getKey(), p.getValue());
			}
		}
		cb.onStart();
		CLIENT.newCall(new Request.Builder().url(query.build()).get().build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						cb.onFailure(e, 0, e.getMessage());
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final int code = response.code();
				final String message = response.message();
				final String body = response.body().string();
				response.close();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (code >= 300) {
							cb.onFailure(new IOException(code + " " + message), code, message);
						} else {
							cb.onLoading(body.length(), body.length());
							cb.onSuccess(body);
						}
					}
				});
			}
		});
	}
}
