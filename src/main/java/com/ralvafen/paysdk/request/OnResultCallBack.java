/*
 * The interface that CallBackManager calls; the varargs params are passed through unchanged from
 * its startCallBack and finishCallBack calls.
 */
package com.ralvafen.paysdk.request;

/**
 * Listener of the pay SDK's requests: told when one starts and when its result arrives.
 */
public interface OnResultCallBack {

	void onStartCallBack(String requestTag, String... params);

	/**
	 * code is the gateway's resultCode ("0" success) or one of the SDK's own error codes.
	 */
	void onFinishCallBack(String requestTag, String code, Object entity, String... params);

	void onResumeCallBack();
}
