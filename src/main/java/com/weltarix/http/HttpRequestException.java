/*
 * HttpException subtype that lets a catch block separate its cases from other HTTP failures; each
 * constructor passes straight to the matching HttpException one, so the status stays -1 unless a
 * code is given.
 */
package com.weltarix.http;

public class HttpRequestException extends HttpException {

	private static final long serialVersionUID = 3189198488893748077L;

	public HttpRequestException(Exception cause) {
		super(cause);
	}

	public HttpRequestException(String error, Exception cause, int statusCode) {
		super(error, cause, statusCode);
	}

	public HttpRequestException(String error, Exception cause) {
		super(error, cause);
	}

	public HttpRequestException(String error, int statusCode) {
		super(error, statusCode);
	}

	public HttpRequestException(String error) {
		super(error);
	}

}
