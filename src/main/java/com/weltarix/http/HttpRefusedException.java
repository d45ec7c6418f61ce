/*
 * HttpException subtype that HttpHelper throws for a 403 response, so callers can tell a refused
 * request from other failures; each constructor passes straight to the matching HttpException one.
 */
package com.weltarix.http;

public class HttpRefusedException extends HttpException {

	private static final long serialVersionUID = -9184024977781041758L;

	public HttpRefusedException(Exception cause) {
		super(cause);
	}

	public HttpRefusedException(String error, Exception cause, int statusCode) {
		super(error, cause, statusCode);
	}

	public HttpRefusedException(String error, Exception cause) {
		super(error, cause);
	}

	public HttpRefusedException(String error, int statusCode) {
		super(error, statusCode);
	}

	public HttpRefusedException(String error) {
		super(error);
	}

}
