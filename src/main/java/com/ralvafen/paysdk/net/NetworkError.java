/*
 * Network error with an optional cause or NetworkResponse; RequestQueue maps Volley's NetworkError
 * to this, keeping the response.
 */
package com.ralvafen.paysdk.net;

/**
 * Indicates that there was a network error when performing a Volley request.
 */
@SuppressWarnings("serial")
public class NetworkError extends VolleyError {
	public NetworkError() {
		super();
	}

	public NetworkError(Throwable cause) {
		super(cause);
	}

	public NetworkError(NetworkResponse networkResponse) {
		super(networkResponse);
	}
}
