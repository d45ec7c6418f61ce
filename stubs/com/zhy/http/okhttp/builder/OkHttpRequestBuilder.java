// Stand-in for okhttputils (GetBuilder / PostFormBuilder): the URL, form fields and headers of one request.
package com.zhy.http.okhttp.builder;

import com.jl.request.RequestManager;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class OkHttpRequestBuilder {

	private final boolean post;
	private String url;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	public OkHttpRequestBuilder(boolean post) {
		this.post = post;
	}

	public OkHttpRequestBuilder url(String url) {
		this.url = url;
		return this;
	}

	public OkHttpRequestBuilder addParams(String key, String value) {
		params.put(key, value);
		return this;
	}

	public OkHttpRequestBuilder params(Map<String, String> params) {
		this.params.clear();
		if (params != null) {
			this.params.putAll(params);
		}
		return this;
	}

	public OkHttpRequestBuilder addHeader(String key, String value) {
		headers.put(key, value);
		return this;
	}

	public RequestCall build() {
		return new RequestCall(this);
	}

	public Request toRequest() {
		HttpUrl httpUrl = HttpUrl.get(RequestManager.serverUrl(url));
		Request.Builder builder = new Request.Builder();
		for (Map.Entry<String, String> h : headers.entrySet()) {
			builder.header(h.getKey(), h.getValue());
		}
		if (post) {
			FormBody.Builder form = new FormBody.Builder();
			for (Map.Entry<String, String> p : params.entrySet()) {
				form.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
			}
			return builder.url(httpUrl).post(form.build()).build();
		}
		HttpUrl.Builder query = httpUrl.newBuilder();
		for (Map.Entry<String, String> p : params.entrySet()) {
			query.addQueryParameter(p.getKey(), p.getValue());
		}
		return builder.url(query.build()).get().build();
	}
}
