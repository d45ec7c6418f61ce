/*
 * Every SDK Request is wrapped in a private VolleyAdapter that forwards headers, body, parsing and
 * delivery to it, so Volley does the network work and threading while callers see only this
 * package's types. Tag, cache flag and timeout are copied once when the request is added. Checked
 * exceptions and errors are converted at each boundary in both directions.
 */
package com.ralvafen.paysdk.net;

import com.android.volley.DefaultRetryPolicy;
import com.jl.request.RequestManager;

import java.util.Map;

/**
 * A request dispatch queue: each request is handed to Volley's queue (com.android.volley), with its
 * URL's origin mapped through RequestManager.serverUrl, and Volley's replies and errors are turned
 * back into this package's types.
 */
public class RequestQueue {

	private final com.android.volley.RequestQueue mQueue;

	public RequestQueue(com.android.volley.RequestQueue queue) {
		mQueue = queue;
	}

	public <T> Request<T> add(Request<T> request) {
		mQueue.add(new VolleyAdapter<T>(request));
		// The caller's own request is returned for chaining; the adapter itself is never exposed.
		return request;
	}

	/**
	 * Cancels all requests in this queue with the given tag.
	 */
	public void cancelAll(Object tag) {
		// Volley rejects a null tag, so null is skipped here instead of being passed on.
		if (tag != null) {
			mQueue.cancelAll(tag);
		}
	}

	private static class VolleyAdapter<T> extends com.android.volley.Request<T> {
		private final Request<T> mRequest;

		VolleyAdapter(Request<T> request) {
			// The URL goes through RequestManager.serverUrl before Volley sees it; Volley's error
			// listener is null because errors go through deliverError below.
			super(request.getMethod(), RequestManager.serverUrl(request.getUrl()), null);
			mRequest = request;
			setTag(request.getTag());
			setShouldCache(request.shouldCache());
			// Zero retries with backoff multiplier 1, so the single try uses the request's
			// timeout, 2500 ms by default.
			setRetryPolicy(new DefaultRetryPolicy(request.getTimeoutMs(), 0, 1f));
		}

		@Override
		public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
			try {
				return mRequest.getHeaders();
			} catch (AuthFailureError e) {
				// Volley's getHeaders may only throw Volley's AuthFailureError, so the SDK's is
				// rethrown as that, keeping only its message.
				throw new com.android.volley.AuthFailureError(e.getMessage());
			}
		}

		@Override
		public String getBodyContentType() {
			return mRequest.getBodyContentType();
		}

		@Override
		public byte[] getBody() throws com.android.volley.AuthFailureError {
			try {
				return mRequest.getBody();
			} catch (AuthFailureError e) {
				throw new com.android.volley.AuthFailureError(e.getMessage());
			}
		}

		@Override
		protected com.android.volley.Response<T> parseNetworkResponse(
				com.android.volley.NetworkResponse response) {
			// Runs on Volley's worker thread, so the subclass's parsing does too.
			Response<T> parsed = mRequest.parseNetworkResponse(convert(response));
			if (parsed.isSuccess()) {
				return com.android.volley.Response.success(parsed.result, parsed.cacheEntry);
			}
			// The SDK's error rides as the cause and is unwrapped in deliverError.
			return com.android.volley.Response.error(new com.android.volley.VolleyError(parsed.error));
		}

		@Override
		protected void deliverResponse(T response) {
			mRequest.deliverResponse(response);
		}

		@Override
		public void deliverError(com.android.volley.VolleyError error) {
			mRequest.deliverError(convert(error));
		}

		private static NetworkResponse convert(com.android.volley.NetworkResponse response) {
			if (response == null) {
				return null;
			}
			return new NetworkResponse(response.statusCode, response.data, response.headers,
					response.notModified);
		}

		/**
		 * Volley's error classes mapped onto this package's of the same names.
		 */
		private static VolleyError convert(com.android.volley.VolleyError error) {
			// An error whose cause is already an SDK error is passed on as it is, skipping the
			// mapping below.
			if (error.getCause() instanceof VolleyError) {
				return (VolleyError) error.getCause();
			}
			NetworkResponse response = convert(error.networkResponse);
			// NoConnectionError must be tested before NetworkError, since Volley's
			// NoConnectionError extends its NetworkError; a timeout is mapped without its response
			// or message.
			if (error instanceof com.android.volley.TimeoutError) {
				return new TimeoutError();
			} else if (error instanceof com.android.volley.NoConnectionError) {
				return new NoConnectionError(error.getCause());
			} else if (error instanceof com.android.volley.AuthFailureError) {
				return new AuthFailureError(response);
			} else if (error instanceof com.android.volley.ServerError) {
				return new ServerError(response);
			} else if (error instanceof com.android.volley.NetworkError) {
				return new NetworkError(response);
			}
			// Any other kind keeps its response if it has one, otherwise its message with the
			// original as cause.
			return response != null ? new VolleyError(response) : new VolleyError(error.getMessage(), error);
		}
	}
}
