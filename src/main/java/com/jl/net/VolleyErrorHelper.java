/*
 * Maps a Volley failure to a message through getMessage and to a numeric code through getCode.
 * getCode gives one of three fixed negative codes or, for RequestError, the server's own code.
 * isVolleyError lets callers tell those fixed codes apart from server codes. Order matters in both
 * if-chains because the Volley types are tested by instanceof.
 */
package com.jl.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.jl.request.RequestError;
import com.valrevan.kf.R;

/**
 * Turns a Volley failure into the app's result code and a message to show.
 */
public class VolleyErrorHelper {

	/** The request timed out. */
	public static final int CODE_TIMEOUT = -10000;
	/** The server answered with an error or the exchange broke off. */
	public static final int CODE_SERVER = -10001;
	/** No connection could be made. */
	public static final int CODE_NO_CONNECTION = -10002;

	/**
	 * NoConnectionError is a NetworkError subclass, so it is tested first.
	 */
	public static String getMessage(VolleyError error, Context context) {
		if (error instanceof NoConnectionError) {
			return context.getResources().getString(R.string.exception);
		} else if (error instanceof TimeoutError) {
			return context.getResources().getString(R.string.net_timeout);
		} else if (isServerProblem(error)) {
			return context.getResources().getString(R.string.generic_error);
		} else if (isNetworkProblem(error)) {
			return context.getResources().getString(R.string.no_internet);
		} else if (error instanceof RequestError) {
			return error.getMessage();
		}
		return context.getResources().getString(R.string.generic_error);
	}

	/**
	 * Only NoConnectionError and TimeoutError get codes of their own; every other Volley error,
	 * server and auth failures included, becomes CODE_SERVER.
	 */
	public static int getCode(VolleyError error) {
		if (error instanceof NoConnectionError) {
			return CODE_NO_CONNECTION;
		} else if (error instanceof TimeoutError) {
			return CODE_TIMEOUT;
		} else if (error instanceof RequestError) {
			return ((RequestError) error).getCode();
		}
		return CODE_SERVER;
	}

	/**
	 * Whether a result code is one of the codes getCode gives for a failed exchange.
	 */
	public static boolean isVolleyError(int code) {
		// A RequestError code also passes this test when the server sends one of these three
		// values.
		return code == CODE_TIMEOUT || code == CODE_SERVER || code == CODE_NO_CONNECTION;
	}

	private static boolean isNetworkProblem(Object error) {
		return (error instanceof NetworkError) || (error instanceof NoConnectionError);
	}

	private static boolean isServerProblem(Object error) {
		return (error instanceof ServerError) || (error instanceof AuthFailureError);
	}
}
