/*
 * A request is built from a method, a URL, two listeners and a body object whose toString() is
 * sent. Two flags decide whether the stored cookie goes out and whether a returned cookie is
 * saved; together they carry one session across requests. Every reply is handed on as a success
 * string.
 */
package com.ralvafen.paysdk.request;

import android.text.TextUtils;

import com.ralvafen.paysdk.net.AuthFailureError;
import com.ralvafen.paysdk.net.NetworkResponse;
import com.ralvafen.paysdk.net.Request;
import com.ralvafen.paysdk.net.Response;
import com.ralvafen.paysdk.support.EbaoInfoUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A gateway request: the body (the signed, encrypted JSON envelope) is posted as UTF-8 JSON and
 * the reply is returned as a string. The session cookie is kept in EbaoInfoUtils.
 */
public class VolleyRequest extends Request<String> {

	private final Response.Listener<String> mListener;
	/**
	 * This may be any object, since only its toString() is sent.
	 */
	private final Object mBody;
	/**
	 * Whether the stored cookie is sent.
	 */
	private final boolean isAddHeader;
	/**
	 * Whether a Set-Cookie of the reply is stored (login requests).
	 */
	private final boolean isSaveCookie;

	public VolleyRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, Object body, boolean isAddHeader,
			boolean isSaveCookie) {
		super(method, url, errorListener);
		this.mListener = listener;
		this.mBody = body;
		this.isAddHeader = isAddHeader;
		this.isSaveCookie = isSaveCookie;
		// Every request of this type uses the SDK-wide timeout.
		setTimeoutMs(RequestConfig.TIMEOUT);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A new map is built on each call and holds at most the Cookie header.
		Map<String, String> headers = new HashMap<String, String>();
		if (isAddHeader) {
			String cookie = EbaoInfoUtils.getSdkInfo().getCookie();
			// If no cookie has been saved yet, no Cookie header is sent, rather than an empty one.
			if (!TextUtils.isEmpty(cookie)) {
				headers.put("Cookie", cookie);
			}
		}
		return headers;
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=utf-8";
	}

	/**
	 * A null body (the envelope could not be built) sends none.
	 */
	@Override
	public byte[] getBody() throws AuthFailureError {
		if (mBody == null) {
			return null;
		}
		try {
			return mBody.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java requires UTF-8 to be supported, so this fallback to the platform charset is not
			// expected to run.
			return mBody.toString().getBytes();
		}
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		if (isSaveCookie) {
			// Only the one Set-Cookie value held in the headers map is read.
			String cookie = response.headers.get("Set-Cookie");
			if (!TextUtils.isEmpty(cookie)) {
				EbaoInfoUtils.getSdkInfo().saveCookie(cookie);
			}
		}
		String parsed;
		try {
			parsed = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		// The null second argument attaches no cache entry to the reply.
		return Response.success(parsed, null);
	}

	@Override
	protected void deliverResponse(String response) {
		// The reply string is passed to the listener as it is.
		mListener.onResponse(response);
	}
}
