/*
 * Wraps a queue built by the Android Volley library's toolbox in the SDK's own RequestQueue type,
 * so callers only need the SDK's classes.
 */
package com.ralvafen.paysdk.net.toolbox;

import android.content.Context;

import com.ralvafen.paysdk.net.RequestQueue;

public class Volley {

	/**
	 * Creates a default instance of the worker pool and calls RequestQueue.start() on it.
	 */
	public static RequestQueue newRequestQueue(Context context) {
		return new RequestQueue(com.android.volley.toolbox.Volley.newRequestQueue(context));
	}
}
