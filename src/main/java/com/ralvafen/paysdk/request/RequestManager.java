/*
 * Sends POST requests through one shared queue and routes each reply to a VolleyRequestListener.
 * The shorter post overloads fill in the default gateway URL and turn the trailing strings into
 * header and cookie flags. The full overload then registers the action with CallBackManager,
 * builds an uncached request and queues it. The success and error callbacks both pass back the
 * action code, target class and keys.
 */
package com.ralvafen.paysdk.request;

import com.ralvafen.paysdk.net.Request;
import com.ralvafen.paysdk.net.RequestQueue;
import com.ralvafen.paysdk.net.Response;
import com.ralvafen.paysdk.net.VolleyError;

public class RequestManager {

	/**
	 * Taken once from the CustomVolley singleton when this class loads, and shared by every call.
	 */
	private static RequestQueue mRequestQueue = CustomVolley.getInstance()
			.getRequestQueue();

	private RequestManager() {}

	public static void post(String actionCode, Object tag,
			VolleyRequestListener listener, Class<?> target, String... mRequestId) {
		post(RequestConfig.EBAO_APP_BASE_URL, actionCode, tag, listener, target,
				mRequestId);
	}

	public static void post(String actionCode, Object tag,
			VolleyRequestListener listener, Class<?> target,
			boolean isAddHeader, boolean isSaveCookie, String... mRequestId) {
		post(RequestConfig.EBAO_APP_BASE_URL, actionCode, tag, listener,
				target, isAddHeader, isSaveCookie, mRequestId);
	}

	public static void post(String url, String actionCode, Object tag,
			VolleyRequestListener listener, Class<?> target, String... keys) {
		// Two keys send no header and read the cookie flag from keys[1]. For example, {"id",
		// "true"} gives isAddHeader false and isSaveCookie true. More than two keys add the header
		// and still read keys[1]. Null, zero or one key add the header and save no cookie. The
		// keys array is always passed on whole.
		if (keys != null && keys.length == 2) {
			post(url, actionCode, tag, listener, target, false,
					Boolean.parseBoolean(keys[1]), keys);
		} else if (keys != null && keys.length > 2) {
			post(url, actionCode, tag, listener, target, true,
					Boolean.parseBoolean(keys[1]), keys);
		} else {
			post(url, actionCode, tag, listener, target, true, false, keys);
		}

	}

	public static void post(String url, String actionCode, Object tag,
			VolleyRequestListener listener, Class<?> target,
			boolean isAddHeader, boolean isSaveCookie, String... keys) {
		CallBackManager.getInstance().startCallBack(actionCode, keys);
		// 1 = POST
		VolleyRequest request = new VolleyRequest(1, url,
				responseListener(tag, listener, actionCode, target, keys),
				responseError(listener, actionCode, target, keys), tag,
				isAddHeader, isSaveCookie);
		// The request is queued with the listener as its tag, not the tag argument.
		request.setShouldCache(false);
		addRequest(request, listener);
	}

	public static void addRequest(Request<?> request, Object tag) {
		if (tag != null) {
			request.setTag(tag);
		}
		mRequestQueue.add(request);
	}

	/**
	 * Requests from post are tagged with their listener, so pass that same listener here to cancel
	 * them.
	 */
	public static void cancelAll(Object tag) {
		mRequestQueue.cancelAll(tag);
	}

	/**
	 * The tag parameter is not used by the returned callback.
	 */
	protected static Response.Listener<String> responseListener(Object tag, final VolleyRequestListener listener,
			final String actionCode, final Class<?> target, final String... keys) {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String jsonString) {
				listener.requestSuccess(jsonString, actionCode, target, keys);
			}
		};
	}

	protected static Response.ErrorListener responseError(final VolleyRequestListener listener, final String actionCode, final Class<?> target, final String... keys) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.requestError(error, actionCode, target, keys);
			}
		};
	}
}
