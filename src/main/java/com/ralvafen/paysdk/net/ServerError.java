package com.ralvafen.paysdk.net;

/** Indicates that there was an unexpected fatal error on the server. */
@SuppressWarnings("serial")
public class ServerError extends VolleyError {
	public ServerError(NetworkResponse response) {
		super(response);
	}

	/**
	 * Built without a NetworkResponse when none is available.
	 */
	public ServerError() {
	}
}
