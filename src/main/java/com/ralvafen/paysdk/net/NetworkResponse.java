/*
 * Final fields holding an HTTP reply's status, body bytes, headers and 304 flag, built by
 * RequestQueue from Volley's response.
 */
package com.ralvafen.paysdk.net;

import java.util.Collections;
import java.util.Map;

/**
 * Data and headers returned from the network.
 */
public class NetworkResponse {

	/** The HTTP status code. */
	public final int statusCode;

	/** Raw data from this response. */
	public final byte[] data;

	/** Response headers. */
	public final Map<String, String> headers;

	/** True if the server returned a 304 (Not Modified). */
	public final boolean notModified;

	public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers,
			boolean notModified) {
		this.statusCode = statusCode;
		this.data = data;
		// Null headers become an empty map, so readers never need a null check on headers.
		this.headers = headers != null ? headers : Collections.<String, String>emptyMap();
		this.notModified = notModified;
	}

	public NetworkResponse(byte[] data) {
		// Body-only form: status 200, no headers, notModified false.
		this(200, data, null, false);
	}
}
