/*
 * Volley request that returns the raw response bytes, attaches the stored app cookie to outgoing
 * headers and can save the server's Set-Cookie. The post object decides the body: a String is sent
 * as UTF-8, a RequestParams supplies an HttpEntity, and a Map goes through Volley's form encoding
 * via getParams. getHeaders fills the headers field that getParams and getBody read for their
 * logs, so it has to run before them.
 */
package com.jl.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jl.application.AndroidApplication;
import com.jl.logger.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

class ByteArrayRequest extends Request<byte[]> {

	private Response.Listener<byte[]> mListener;
	private Map<String, String> headers;
	private Object mPostBody = null;
	private HttpEntity httpEntity = null;
	private boolean isAddHeader = true; //是否添加cookie头
	private boolean isSaveCookie = false; //是否保存cookie

	/**
	 * Keeps the defaults: the cookie header is sent and the response cookie is not saved.
	 */
	public ByteArrayRequest(
			int method,
			String mUrl,
			Object mPostBody,
			Response.Listener<byte[]> listener,
			Response.ErrorListener errorListener) {
		super(method, mUrl, errorListener);
		initRequest(mPostBody, listener);
	}

	public ByteArrayRequest(int method, String mUrl, Object mPostBody, Response.Listener<byte[]> listener,
			Response.ErrorListener errorListener, boolean isAddHeader, boolean isSaveCookie) {
		super(method, mUrl, errorListener);
		initRequest(mPostBody, listener);
		this.isAddHeader = isAddHeader;
		this.isSaveCookie = isSaveCookie;
	}

	/**
	 * Stores the body and listener and sets a timeout of RequestConfig.TIMEOUT ms. A retry count
	 * of -1 lets Volley make no retry, and multiplier 1.0 keeps the timeout unchanged. A
	 * RequestParams body is unpacked into its entity so that later calls can use it.
	 */
	private void initRequest(Object mPostBody, Response.Listener<byte[]> listener) {
		this.mPostBody = mPostBody;
		this.mListener = listener;

		// 设置超时时间
		setRetryPolicy(new DefaultRetryPolicy(RequestConfig.TIMEOUT,
				-1,
				1.0F));

		if (this.mPostBody != null && this.mPostBody instanceof RequestParams) {
			httpEntity = ((RequestParams) this.mPostBody).getEntity();
		}
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Only a Map body with no entity becomes form params; anything else gives an empty map,
		// logged as Null. The cookie is logged as *** rather than its value.
		Map<String, String> params = Collections.emptyMap();
		if (httpEntity == null) {
			if (mPostBody != null && mPostBody instanceof Map)
				params = (Map<String, String>) this.mPostBody;
		}
		String paramsLog = "===============" + getTag().toString()
				+ "===============\n" + "RequestParams:"
				+ (params.isEmpty() ? "Null" : "is Map") + "\n"
				+ "RequestUrl:" + this.getUrl() + "\n" + "RequestCookie:"
				+ (headers.get("Cookie") == null ? "null" : "***") + "\n" + "==============="
				+ getTag().toString() + "===============";
		Logger.t("RequestParams").d(paramsLog);
		return params;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Starts from the superclass headers and replaces a null or empty map with a mutable
		// HashMap so the cookie can be put in.
		headers = super.getHeaders(); //先取父类的headers
		if (headers == null || headers.equals(Collections.emptyMap())) {
			headers = new HashMap<String, String>();
		}

		String cookie = AndroidApplication.getCookie();
		
		if (!TextUtils.isEmpty(cookie) && isAddHeader)
			headers.put("Cookie", cookie);
		return headers;
	}

	@Override
	public String getBodyContentType() {
		// The entity's own content type wins; a Map body gets Volley's default form type, and any
		// other body has none.
		if (httpEntity != null)
			return httpEntity.getContentType().getValue();
		else if (mPostBody instanceof Map)
			return super.getBodyContentType();
		else
			return null;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// An empty string sends no body at all; an encoding failure falls through to the entity
		// and default paths.
		if (mPostBody != null && mPostBody instanceof String) {
			String data = (String) mPostBody;
			if (data.length() == 0)
				return null;

			try {
				return data.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// Logs the URL-decoded entity text, then returns the entity's bytes; an IOException falls
		// back to super.getBody, which form-encodes getParams.
		if (httpEntity != null) {
			try {
				String paramsContentLog = "===============" + getTag().toString()
						+ "===============\n" + "RequestParams:"
						+ URLDecoder.decode(EntityUtils.toString(httpEntity, "UTF-8"), "UTF-8") + "\n"
						+ "RequestUrl:" + this.getUrl() + "\n" + "RequestCookie:"
						+ (headers.get("Cookie") == null ? "null" : "***") + "\n" + "==============="
						+ getTag().toString() + "===============";

				Logger.t("RequestParams").d(paramsContentLog);
				Log.e("xzw", getUrl());
				return EntityUtils.toByteArray(httpEntity);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return super.getBody();
	}

	@Override
	protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
		String cookie = response.headers.get("Set-Cookie");
		// A Set-Cookie value replaces the app-wide cookie only when this request was built with
		// isSaveCookie true.
		if (cookie != null && cookie.length() > 0 && this.isSaveCookie) {
			AndroidApplication.setCookie(cookie);
			String cookieContentLog = "===============" + getTag().toString()
					+ "===============\n" + "SaveCookie:"
					+ "***" + "\n" + "RequestUrl:" + this.getUrl() + "\n" + "==============="
					+ getTag().toString() + "===============";
			Logger.t("SaveCookie").d(cookieContentLog);
		}
		// Success always carries the unchanged body bytes, with cache metadata parsed from the
		// response headers.
		return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(byte[] response) {
		mListener.onResponse(response);
	}

}
