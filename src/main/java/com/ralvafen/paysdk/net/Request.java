/*
 * Describes one call for RequestQueue, which wraps it and forwards headers, body, parsing and
 * delivery back to it. Method, URL, tag, cache flag and timeout are read once, when the queue
 * wraps the request. parseNetworkResponse runs on a worker thread and deliverResponse on the main
 * thread; errors reach only the listener given to the constructor.
 */
package com.ralvafen.paysdk.net;

import java.util.Collections;
import java.util.Map;

/**
 * Base class for all network requests of the pay SDK; a RequestQueue sends it.
 *
 * @param <T> The type of parsed response this request expects.
 */
public abstract class Request<T> {

	/**
	 * Supported request methods.
	 */
	public interface Method {
		int GET = 0;
		int POST = 1;
		int PUT = 2;
		int DELETE = 3;
	}

	private final int mMethod;
	private final String mUrl;
	private final Response.ErrorListener mErrorListener;
	private Object mTag;
	private boolean mShouldCache = true;
	/**
	 * Default 2500 ms; RequestQueue hands it to a retry policy with zero retries.
	 */
	private int mTimeoutMs = 2500;

	public Request(int method, String url, Response.ErrorListener listener) {
		mMethod = method;
		mUrl = url;
		mErrorListener = listener;
	}

	public int getMethod() {
		return mMethod;
	}

	public String getUrl() {
		return mUrl;
	}

	/**
	 * Set a tag on this request. Can be used to cancel all requests with this tag by
	 * RequestQueue.cancelAll(Object).
	 */
	public Request<?> setTag(Object tag) {
		// Read when RequestQueue.add wraps the request, so setting it after add has no effect; the
		// same holds for the cache flag and timeout.
		mTag = tag;
		return this;
	}

	public Object getTag() {
		return mTag;
	}

	public final Request<?> setShouldCache(boolean shouldCache) {
		mShouldCache = shouldCache;
		return this;
	}

	public final boolean shouldCache() {
		return mShouldCache;
	}

	/**
	 * Socket timeout of one try; a request is tried once.
	 */
	public Request<?> setTimeoutMs(int timeoutMs) {
		mTimeoutMs = timeoutMs;
		return this;
	}

	public final int getTimeoutMs() {
		return mTimeoutMs;
	}

	public Map<String, String> getHeaders() throws AuthFailureError {
		return Collections.emptyMap();
	}

	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	/**
	 * The raw POST or PUT body; null sends none.
	 */
	public byte[] getBody() throws AuthFailureError {
		return null;
	}

	/**
	 * Subclasses must implement this to parse the raw network response and return an
	 * appropriate response type. This method will be called from a worker thread.
	 */
	protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

	/**
	 * Subclasses must implement this to perform delivery of the parsed response to their
	 * listeners, on the main thread.
	 */
	protected abstract void deliverResponse(T response);

	public void deliverError(VolleyError error) {
		// With a null listener errors are dropped silently.
		if (mErrorListener != null) {
			mErrorListener.onErrorResponse(error);
		}
	}
}
