/*
 * Lazily creates one CustomVolley and, inside it, one RequestQueue that every SDK request shares.
 */
package com.ralvafen.paysdk.request;

import com.ralvafen.paysdk.net.RequestQueue;
import com.ralvafen.paysdk.net.toolbox.Volley;

/**
 * Holds the pay SDK's one request queue, made on first use from RequestConfig.context.
 */
public class CustomVolley {

	private static CustomVolley instance;
	private RequestQueue mRequestQueue;

	private CustomVolley() {
	}

	public static synchronized CustomVolley getInstance() {
		if (instance == null) {
			instance = new CustomVolley();
		}
		return instance;
	}

	public synchronized RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			// RequestConfig.context must be set before the first call; it is read only then,
			// because the queue is built once.
			mRequestQueue = Volley.newRequestQueue(RequestConfig.context);
		}
		return mRequestQueue;
	}
}
