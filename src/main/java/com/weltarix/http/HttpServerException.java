/*
 * HttpException subtype that HttpHelper throws for 500, 502 and 503 responses; each constructor
 * forwards to the matching HttpException one, so getStatusCode returns the given code or -1.
 */
package com.weltarix.http;

public class HttpServerException extends HttpException{

	private static final long serialVersionUID = -199572788513285620L;

	public HttpServerException(Exception cause) {
		super(cause);
	}

	public HttpServerException(String error, Exception cause, int statusCode) {
		super(error, cause, statusCode);
	}

	public HttpServerException(String error, Exception cause) {
		super(error, cause);
	}

	public HttpServerException(String error, int statusCode) {
		super(error, statusCode);
	}

	public HttpServerException(String error) {
		super(error);
	}

}
