/*
 * NetworkError subtype; both constructors just delegate, one with a cause.
 */
package com.ralvafen.paysdk.net;

@SuppressWarnings("serial")
public class NoConnectionError extends NetworkError {
	public NoConnectionError() {
		super();
	}

	public NoConnectionError(Throwable reason) {
		super(reason);
	}
}
