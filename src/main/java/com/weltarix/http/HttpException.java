/*
 * Checked exception for HTTP calls that may carry the response status code; constructors given no
 * code leave it at -1, so -1 means no status was recorded.
 */
package com.weltarix.http;

public class HttpException extends Exception {

	private static final long serialVersionUID = 4982558237938876902L;
	private int statusCode = -1;

	public HttpException(Exception cause) {
		super(cause);
	}

	public HttpException(String error) {
		super(error);
	}

	public HttpException(String error, int statusCode) {
		super(error);
		this.statusCode = statusCode;
	}

	public HttpException(String error, Exception cause) {
		super(error, cause);
	}

	public HttpException(String error, Exception cause, int statusCode) {
		super(error, cause);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

}
