/*
 * Callback receiving a response code and the typed result of a request.
 */
package com.jl.request;

/**
 * 请求回来结果
 * 
 */
public interface RequestCallBack<T> {

	public void requestSuccess(final int responseCode, T result);

}
