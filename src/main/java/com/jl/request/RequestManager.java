/*
 * Builds a ByteArrayRequest for each POST, rewrites its origin through serverUrl, tags it and adds
 * it to one lazily created, process-wide queue. The listener first gets onStartCallBack. It then
 * gets requestSuccess or requestError, with the tag, result class and keys passed through
 * unchanged. Cancelling by tag uses the same tag that is passed to the listener.
 */
package com.jl.request;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.jl.application.AndroidApplication;

/**
 * Sends form POSTs through one Volley queue and hands each reply or error to the listener with
 * the request's tag, result class and keys.
 */
public class RequestManager {

	/**
	 * System property naming the origin (scheme, host, port) that every request goes to instead
	 * of the one written in its URL; unset, URLs stay as written.
	 */
	public static final String SERVER_PROPERTY = "ebao.server";

	private static RequestQueue mRequestQueue;

	private RequestManager() {
	}

	/**
	 * Synchronized so that two first callers cannot create two queues. The queue is built on the
	 * application instance, so it is not tied to any one screen.
	 */
	private static synchronized RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(AndroidApplication.getInstance());
		}
		return mRequestQueue;
	}

	/**
	 * Sends the stored cookie and keeps no Set-Cookie.
	 */
	public static void post(String url, Object tag, RequestParams params, RequestListener listener,
			Class<?> clazz, String... keys) {
		post(url, tag, params, listener, clazz, true, false, keys);
	}

	public static void post(String url, final Object tag, RequestParams params,
			final RequestListener listener, final Class<?> clazz, boolean isAddHeader,
			boolean isSaveCookie, final String... keys) {
		// Runs on the caller's thread before the request is queued.
		listener.onStartCallBack(keys);
		ByteArrayRequest request = new ByteArrayRequest(Request.Method.POST, serverUrl(url), params,
				new Response.Listener<byte[]>() {
					@Override
					public void onResponse(byte[] response) {
						listener.requestSuccess(response, tag, clazz, keys);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listener.requestError(error, tag, clazz, keys);
					}
				}, isAddHeader, isSaveCookie);
		// Replies are never served from Volley's cache, so every post reaches the server.
		request.setShouldCache(false);
		// cancelAll matches against this tag.
		request.setTag(tag);
		getRequestQueue().add(request);
	}

	public static void cancelAll(Object tag) {
		// Volley's cancelAll does not accept a null tag, so a null tag is skipped here.
		if (tag != null) {
			getRequestQueue().cancelAll(tag);
		}
	}

	/**
	 * The URL with its origin replaced by the ebao.server setting, path and query kept.
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		int scheme = url.indexOf("://");
		if (scheme < 0) {
			return url;
		}
		int path = url.indexOf('/', scheme + 3);
		return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server)
				+ (path < 0 ? "" : url.substring(path));
	}
}
