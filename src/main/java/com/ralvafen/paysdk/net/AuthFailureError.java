/*
 * Auth failure that may carry the NetworkResponse; RequestQueue builds one from Volley's own
 * AuthFailureError and turns this one back into Volley's.
 */
package com.ralvafen.paysdk.net;

/**
 * Error indicating that there was an authentication failure when performing a Request.
 */
@SuppressWarnings("serial")
public class AuthFailureError extends VolleyError {
	public AuthFailureError() {
	}

	public AuthFailureError(NetworkResponse response) {
		super(response);
	}

	public AuthFailureError(String message) {
		super(message);
	}
}
