/*
 * Carries the server's result code alongside the message, so VolleyErrorHelper can return the code
 * and show the text.
 */
package com.jl.request;

import com.android.volley.VolleyError;

/**
 * A reply whose code is not success, carried with the server's code and message.
 */
public class RequestError extends VolleyError {

	private final int code;

	public RequestError(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
